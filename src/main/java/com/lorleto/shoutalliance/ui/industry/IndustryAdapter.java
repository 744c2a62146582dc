/*
 * Turns a list of IndustryMixModel entries into one scrolling page of mixed rows: category
 * shortcuts, an auto-playing image banner, section titles, news rows, study rows and two-up brand
 * rows, plus a last row that is either a loading footer or an empty layout. getItemViewType picks
 * a row type for each position, and onCreateViewHolder inflates the layout for that type. The
 * ViewHolder constructor then looks up only that layout's views, and onBindViewHolder fills them
 * in. Taps start activities through the stored Activity or go to an optional AdapterListener. The
 * isHiddenProgress flag, set by showLoading and dismissLoading, is state shared between those
 * calls and getItemViewType.
 */
package com.lorleto.shoutalliance.ui.industry;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.model.IndustryIndexModel;
import com.lorleto.shoutalliance.model.IndustryMixModel;
import com.lorleto.shoutalliance.ui.industry.brand.BrandActivity;
import com.lorleto.shoutalliance.ui.industry.information.InformationActivity;
import com.lorleto.shoutalliance.ui.industry.information.detail.InformationDetailActivity;
import com.lorleto.shoutalliance.ui.industry.study.StudyActivity;
import com.lorleto.shoutalliance.utils.PhoneUtils;
import com.lorleto.shoutalliance.widget.BannerImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class IndustryAdapter extends RecyclerView.Adapter<IndustryAdapter.ViewHolder> {
    private static final String TAG = IndustryAdapter.class.getSimpleName();
    /**
     * Height-to-width ratio for the banner: on a 1080-pixel-wide screen the banner becomes 1080 by
     * 540.
     */
    private static final float DEFAULT_RADIO = 0.5f;
    /**
     * TYPE_FOOTER and TYPE_EMPTY share one switch with the IndustryMixModel.TYPE_* constants in
     * onCreateViewHolder and onBindViewHolder, so they must differ from all of those values or the
     * switch will not compile.
     */
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_EMPTY = 2;
    /**
     * Held by reference, so the caller's later changes to the list show up after a notify call on
     * this adapter.
     */
    private List<IndustryMixModel> mList;
    private AdapterListener mListener;
    private Activity mActivity;
    /**
     * Starts as true, so the last position shows the empty layout until showLoading is called.
     */
    private boolean isHiddenProgress = true;
    /**
     * Read once in the constructor and reused for every banner bind, so it does not follow later
     * size changes.
     */
    private int screenWidth;

    /**
     * Optional: the "more" click handlers check for null before calling it, so an adapter without
     * a listener ignores those taps.
     */
    public void setAdapterListener(AdapterListener listener) {
        this.mListener = listener;
    }

    public IndustryAdapter(Activity activity, List<IndustryMixModel> list) {
        this.mActivity = activity;
        this.mList = list;
        // PhoneUtils supplies the width used to size the banner in onBindViewHolder.
        screenWidth = PhoneUtils.getScreenWidth();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        switch (viewType) {
            case IndustryMixModel.TYPE_ITEM:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_industry_category, parent, false);
                break;
            case TYPE_FOOTER:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_foot_view, parent, false);
                break;
            case TYPE_EMPTY:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_layout, parent, false);
                break;
            case IndustryMixModel.TYPE_BANNER:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_industry_banner, parent, false);
                break;
            case IndustryMixModel.TYPE_TITLE:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_industry_title, parent, false);
                break;
            case IndustryMixModel.TYPE_INFO_ITEM:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_industry_info, parent, false);
                break;
            case IndustryMixModel.TYPE_STUDY_ITEM:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_industry_study, parent, false);
                break;
            case IndustryMixModel.TYPE_APPRECIATE_ITEM:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_industry_appreciate, parent, false);
                break;
            case IndustryMixModel.TYPE_DIVIDER_ITEM:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_industry_divider, parent, false);
                break;
        }
        // The view type is passed on so the holder looks up only the ids that exist in the layout
        // just inflated.
        return new ViewHolder(v, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // When the list has exactly one entry, that position shows the empty layout whatever its
        // model's industryType is.
        if (getItemCount() == 1) {
            return TYPE_EMPTY;
        } else if ((position + 1) == getItemCount()) {
            return isHiddenProgress ? TYPE_EMPTY : TYPE_FOOTER;
        } else {
            // Every other position takes its row type from the model's industryType field.
            return mList.get(position).industryType;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // A final copy of the position at bind time, captured by the "more" click handlers and
        // passed to the listener.
        final int mPosition = position;
        // The type is worked out again from the position; footer and empty rows match no case
        // below, so they get no binding.
        switch (getItemViewType(position)) {
            case IndustryMixModel.TYPE_ITEM:
                // The first three categories fill the information, study and brand slots in that
                // order. A slot with no category keeps whatever its views already held.
                List<IndustryIndexModel.IndustryCategory> industryCategories = mList.get(position).industryCategoryList;
                if (industryCategories.size() > 0) {
                    final IndustryIndexModel.IndustryCategory category = industryCategories.get(0);
                    holder.industryInfoIcon.setImageURI(category.photo);
                    holder.industryInfoTitle.setText(category.title);
                    holder.industryInfoLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each shortcut opens its list page with a plain intent; the category
                            // data itself is not passed on.
                            jumpToInformation();
                        }
                    });
                }
                if (industryCategories.size() > 1) {
                    final IndustryIndexModel.IndustryCategory category = industryCategories.get(1);
                    holder.industryStudyIcon.setImageURI(category.photo);
                    holder.industryStudyTitle.setText(category.title);
                    holder.industryStudyLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            jumpToStudy();
                        }
                    });
                }
                if (industryCategories.size() > 2) {
                    final IndustryIndexModel.IndustryCategory category = industryCategories.get(2);
                    holder.industryBrandIcon.setImageURI(category.photo);
                    holder.industryBrandTitle.setText(category.title);
                    holder.industryBrandLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            jumpToBrand();
                        }
                    });
                }
                break;
            case IndustryMixModel.TYPE_BANNER:
                // The banner's photo URLs are gathered in order, so page i of the banner matches
                // industryBanners entry i in the click handler.
                final List<IndustryIndexModel.IndustryBanner> industryBanners = mList.get(position).industryBannerList;
                List<String> banners = new ArrayList<>();
                for (int i = 0; i < industryBanners.size(); i++) {
                    banners.add(industryBanners.get(i).photo);
                }
                // Width and height are set in code from screenWidth, e.g. 720 wide gives 360 high,
                // before the banner is configured.
                ViewGroup.LayoutParams bannerParams = holder.banner.getLayoutParams();
                bannerParams.width = screenWidth;
                bannerParams.height = (int) (screenWidth * DEFAULT_RADIO);
                holder.banner.setLayoutParams(bannerParams);
                holder.banner.setBannerStyle(1);
                holder.banner.setImageLoader(new BannerImageLoader());
                holder.banner.setImages(banners);
                holder.banner.setBannerAnimation(Transformer.Default);
                holder.banner.isAutoPlay(true);
                // Auto-play waits 1500 ms before each page change; images are loaded through
                // BannerImageLoader.
                holder.banner.setDelayTime(1500);
                holder.banner.setIndicatorGravity(6);
                holder.banner.start();
                // Here the position parameter is the banner page index, not the adapter position,
                // and it indexes the captured industryBanners list.
                holder.banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        IndustryIndexModel.IndustryBanner banner = industryBanners.get(position);
                        // A jump_id of 0 opens the list page for jump_category 1, 2 or 3. Any
                        // other id opens the detail page for that id in each of those three
                        // categories. A category outside 1 to 3 does nothing in either branch.
                        if (banner.jump_id == 0) {
                            switch (banner.jump_category) {
                                case 1:
                                    jumpToInformation();
                                    break;
                                case 2:
                                    jumpToStudy();
                                    break;
                                case 3:
                                    jumpToBrand();
                                    break;
                            }
                        } else {
                            switch (banner.jump_category) {
                                case 1:
                                    InformationDetailActivity.toInformationDetailPage(mActivity, banner.jump_id);
                                    break;
                                case 2:
                                    InformationDetailActivity.toInformationDetailPage(mActivity, banner.jump_id);
                                    break;
                                case 3:
                                    InformationDetailActivity.toInformationDetailPage(mActivity, banner.jump_id);
                                    break;
                            }
                        }
                    }
                });
                break;
            case IndustryMixModel.TYPE_TITLE:
                final IndustryMixModel.ItemTitle itemTitle = mList.get(position).itemTitle;
                // INVISIBLE hides the line but keeps its space, so the title does not shift
                // between rows with and without it.
                if (itemTitle.dividerLineVisible) {
                    holder.itemIndustryTitleLine.setVisibility(View.VISIBLE);
                } else {
                    holder.itemIndustryTitleLine.setVisibility(View.INVISIBLE);
                }
                holder.itemIndustryTitleTitle.setText(itemTitle.name);
                holder.itemIndustryTitleMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The title's type decides which list page its "more" text opens; a type
                        // that matches none of the three constants does nothing.
                        switch (itemTitle.type) {
                            case IndustryMixModel.ItemTitle.NEW_ITEM_TITLE_POSITION:
                                jumpToInformation();
                                break;
                            case IndustryMixModel.ItemTitle.STUDY_ITEM_TITLE_POSITION:
                                jumpToStudy();
                                break;
                            case IndustryMixModel.ItemTitle.BRAND_ITEM_TITLE_POSITION:
                                jumpToBrand();
                                break;
                        }
                    }
                });
                break;
            case IndustryMixModel.TYPE_INFO_ITEM:
                // The news row shows cover, title, source, time and the read and praise counts.
                // Concatenating with a string turns each count into text before it reaches
                // setText.
                final IndustryIndexModel.IndustryNews news = mList.get(position).industryNewsItem;
                holder.itemIndustryInfoCover.setImageURI(news.photo);
                holder.itemIndustryInfoTitle.setText(news.title);
                holder.itemIndustryInfoWebsiteName.setText(news.source);
                holder.itemIndustryInfoTime.setText(news.create_time);
                holder.itemIndustryInfoWatch.setText("" + news.read_number);
                holder.itemIndustryInfoUpvote.setText("" + news.praise_number);
                // Tapping the row opens the detail page for this news item's id.
                holder.itemIndustryInfoLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        InformationDetailActivity.toInformationDetailPage(mActivity, news.id);
                    }
                });
                // The "more" icon hands the listener the bind-time position, the item id,
                // is_favorite == 1 as a boolean, and the title, content and photo.
                holder.itemIndustryInfoMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onMoreClick(mPosition, news.id, news.is_favorite == 1, news.title, news.content, news.photo);
                        }
                    }
                });
                break;
            case IndustryMixModel.TYPE_STUDY_ITEM:
                // The study row is filled like the news row, but source goes into the tag view and
                // the content text is shown too.
                final IndustryIndexModel.IndustryStudy study = mList.get(position).industryStudyItem;
                holder.itemIndustryStudyCover.setImageURI(study.photo);
                holder.itemIndustryStudyTitle.setText(study.title);
                holder.itemIndustryStudyTag.setText(study.source);
                holder.itemIndustryStudyTime.setText(study.create_time);
                holder.itemIndustryStudyWatch.setText("" + study.read_number);
                holder.itemIndustryStudyUpvote.setText("" + study.praise_number);
                holder.itemIndustryStudyContent.setText(study.content);
                holder.itemIndustryStudyLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Study items open the same detail page as news, keyed by the study id.
                        InformationDetailActivity.toInformationDetailPage(mActivity, study.id);
                    }
                });
                holder.itemIndustryStudyMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            // Same listener call as the news row, so the listener handles both row
                            // kinds the same way.
                            mListener.onMoreClick(mPosition, study.id, study.is_favorite == 1, study.title, study.content, study.photo);
                        }
                    }
                });
                break;
            case IndustryMixModel.TYPE_APPRECIATE_ITEM:
                // A brand row shows at most two brands, taken from indexes 0 and 1 of its list.
                final List<IndustryIndexModel.IndustryBrand> industryBrands = mList.get(position).industryBrandList;
                // Serialises the brand list to JSON and logs it at error level on every bind of
                // this row.
                Log.e(TAG, "onBindViewHolder: brands "+new Gson().toJson(industryBrands));
                // The first slot is filled only when at least one brand exists; with an empty list
                // it keeps whatever it showed before.
                if (industryBrands.size() > 0) {
                    final IndustryIndexModel.IndustryBrand brand = industryBrands.get(0);
                    holder.itemIndustryAppreciateImage1.setImageURI(brand.photo);
                    holder.itemIndustryAppreciateTitle1.setText(brand.title);
                    holder.itemIndustryAppreciateLayout1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            InformationDetailActivity.toInformationDetailPage(mActivity, brand.id);
                        }
                    });
                }
                // The second slot is made visible again here because a recycled holder may have
                // hidden it on an earlier bind.
                if (industryBrands.size() > 1) {
                    final IndustryIndexModel.IndustryBrand brand = industryBrands.get(1);
                    holder.itemIndustryAppreciateLayout2.setVisibility(View.VISIBLE);
                    holder.itemIndustryAppreciateImage2.setImageURI(brand.photo);
                    holder.itemIndustryAppreciateTitle2.setText(brand.title);
                    holder.itemIndustryAppreciateLayout2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            InformationDetailActivity.toInformationDetailPage(mActivity, brand.id);
                        }
                    });
                } else {
                    // With one brand the second slot is made INVISIBLE, which keeps its space in
                    // the row.
                    holder.itemIndustryAppreciateLayout2.setVisibility(View.INVISIBLE);
                }
        }
    }

    /**
     * The count includes the last entry, and getItemViewType turns that entry into the footer or
     * empty row.
     */
    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Only changes the flag; nothing is notified here, so the last row changes only after the
     * caller refreshes it or the list is rebound.
     */
    public void dismissLoading() {
        isHiddenProgress = true;
    }

    /**
     * Makes the last position use the footer layout on its next bind; like dismissLoading, it
     * needs a refresh from the caller to show.
     */
    public void showLoading() {
        isHiddenProgress = false;
    }

    /**
     * Each jump helper starts one list activity from mActivity with no extras.
     */
    private void jumpToInformation() {
        Intent intent = new Intent(mActivity, InformationActivity.class);
        mActivity.startActivity(intent);
    }

    private void jumpToStudy() {
        Intent intent = new Intent(mActivity, StudyActivity.class);
        mActivity.startActivity(intent);
    }

    private void jumpToBrand() {
        Intent intent = new Intent(mActivity, BrandActivity.class);
        mActivity.startActivity(intent);
    }

    /**
     * Has fields for every row type, but only the ones for the type passed to the constructor are
     * looked up; the rest stay null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout industryInfoLayout;
        SimpleDraweeView industryInfoIcon;
        TextView industryInfoTitle;
        LinearLayout industryStudyLayout;
        SimpleDraweeView industryStudyIcon;
        TextView industryStudyTitle;
        LinearLayout industryBrandLayout;
        SimpleDraweeView industryBrandIcon;
        TextView industryBrandTitle;
        /**
         * Private, but the outer adapter can still read it, since Java lets an outer class reach a
         * nested class's private members.
         */
        private Banner banner;
        TextView itemIndustryTitleTitle;
        TextView itemIndustryTitleMore;
        View itemIndustryTitleLine;
        LinearLayout itemIndustryInfoLayout;
        SimpleDraweeView itemIndustryInfoCover;
        TextView itemIndustryInfoTitle;
        TextView itemIndustryInfoWatch;
        TextView itemIndustryInfoUpvote;
        LinearLayout itemIndustryInfoWatchLayout;
        TextView itemIndustryInfoWebsiteName;
        TextView itemIndustryInfoTime;
        ImageView itemIndustryInfoMore;
        LinearLayout itemIndustryStudyLayout;
        SimpleDraweeView itemIndustryStudyCover;
        TextView itemIndustryStudyTitle;
        TextView itemIndustryStudyTag;
        TextView itemIndustryStudyContent;
        TextView itemIndustryStudyTime;
        TextView itemIndustryStudyWatch;
        TextView itemIndustryStudyUpvote;
        LinearLayout itemIndustryStudyWatchLayout;
        ImageView itemIndustryStudyMore;
        LinearLayout itemIndustryAppreciateLayout1;
        SimpleDraweeView itemIndustryAppreciateImage1;
        TextView itemIndustryAppreciateTitle1;
        LinearLayout itemIndustryAppreciateLayout2;
        SimpleDraweeView itemIndustryAppreciateImage2;
        TextView itemIndustryAppreciateTitle2;

        /**
         * Footer and empty types match no case, so those holders look up no child views.
         */
        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            switch (viewType) {
                case IndustryMixModel.TYPE_ITEM:
                    industryInfoLayout = (LinearLayout) itemView.findViewById(R.id.industry_info_layout);
                    industryInfoIcon = (SimpleDraweeView) itemView.findViewById(R.id.industry_info_icon);
                    industryInfoTitle = (TextView) itemView.findViewById(R.id.industry_info_title);
                    industryStudyLayout = (LinearLayout) itemView.findViewById(R.id.industry_study_layout);
                    industryStudyIcon = (SimpleDraweeView) itemView.findViewById(R.id.industry_study_icon);
                    industryStudyTitle = (TextView) itemView.findViewById(R.id.industry_study_title);
                    industryBrandLayout = (LinearLayout) itemView.findViewById(R.id.industry_brand_layout);
                    industryBrandIcon = (SimpleDraweeView) itemView.findViewById(R.id.industry_brand_icon);
                    industryBrandTitle = (TextView) itemView.findViewById(R.id.industry_brand_title);
                    break;
                case IndustryMixModel.TYPE_BANNER:
                    banner = (Banner) itemView.findViewById(R.id.banner);
                    break;
                case IndustryMixModel.TYPE_TITLE:
                    itemIndustryTitleTitle = (TextView) itemView.findViewById(R.id.item_industry_title_title);
                    itemIndustryTitleMore = (TextView) itemView.findViewById(R.id.item_industry_title_more);
                    itemIndustryTitleLine = itemView.findViewById(R.id.item_industry_title_line);
                    break;
                case IndustryMixModel.TYPE_INFO_ITEM:
                    itemIndustryInfoLayout = (LinearLayout) itemView.findViewById(R.id.item_industry_info_layout);
                    itemIndustryInfoCover = (SimpleDraweeView) itemView.findViewById(R.id.item_industry_info_cover);
                    itemIndustryInfoTitle = (TextView) itemView.findViewById(R.id.item_industry_info_title);
                    itemIndustryInfoWatch = (TextView) itemView.findViewById(R.id.item_industry_info_watch);
                    itemIndustryInfoUpvote = (TextView) itemView.findViewById(R.id.item_industry_info_upvote);
                    itemIndustryInfoWatchLayout = (LinearLayout) itemView.findViewById(R.id.item_industry_info_watch_layout);
                    itemIndustryInfoWebsiteName = (TextView) itemView.findViewById(R.id.item_industry_info_website_name);
                    itemIndustryInfoTime = (TextView) itemView.findViewById(R.id.item_industry_info_time);
                    itemIndustryInfoMore = (ImageView) itemView.findViewById(R.id.item_industry_info_more);
                    break;
                case IndustryMixModel.TYPE_STUDY_ITEM:
                    itemIndustryStudyLayout = (LinearLayout) itemView.findViewById(R.id.item_industry_study_layout);
                    itemIndustryStudyCover = (SimpleDraweeView) itemView.findViewById(R.id.item_industry_study_cover);
                    itemIndustryStudyTitle = (TextView) itemView.findViewById(R.id.item_industry_study_title);
                    itemIndustryStudyTag = (TextView) itemView.findViewById(R.id.item_industry_study_tag);
                    itemIndustryStudyContent = (TextView) itemView.findViewById(R.id.item_industry_study_content);
                    itemIndustryStudyTime = (TextView) itemView.findViewById(R.id.item_industry_study_time);
                    itemIndustryStudyWatch = (TextView) itemView.findViewById(R.id.item_industry_study_watch);
                    itemIndustryStudyUpvote = (TextView) itemView.findViewById(R.id.item_industry_study_upvote);
                    itemIndustryStudyWatchLayout = (LinearLayout) itemView.findViewById(R.id.item_industry_study_watch_layout);
                    itemIndustryStudyMore = (ImageView) itemView.findViewById(R.id.item_industry_study_more);
                    break;
                case IndustryMixModel.TYPE_APPRECIATE_ITEM:
                    itemIndustryAppreciateLayout1 = (LinearLayout) itemView.findViewById(R.id.item_industry_appreciate_layout_1);
                    itemIndustryAppreciateImage1 = (SimpleDraweeView) itemView.findViewById(R.id.item_industry_appreciate_image_1);
                    itemIndustryAppreciateTitle1 = (TextView) itemView.findViewById(R.id.item_industry_appreciate_title_1);
                    itemIndustryAppreciateLayout2 = (LinearLayout) itemView.findViewById(R.id.item_industry_appreciate_layout_2);
                    itemIndustryAppreciateImage2 = (SimpleDraweeView) itemView.findViewById(R.id.item_industry_appreciate_image_2);
                    itemIndustryAppreciateTitle2 = (TextView) itemView.findViewById(R.id.item_industry_appreciate_title_2);
                    break;
            }
        }
    }

    /**
     * Callback for the "more" icon on news and study rows, set through setAdapterListener.
     */
    public interface AdapterListener {
        /**
         * The position is the one the row had when it was bound. isFavorite is true only when the
         * item's is_favorite equals 1.
         */
        void onMoreClick(int position, int id, boolean isFavorite, String title, String content, String photo);
    }
}
