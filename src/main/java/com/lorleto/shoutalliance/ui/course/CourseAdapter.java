/*
 * Feeds a RecyclerView that shows a mixed course index. Each CourseMixModel in the shared list
 * selects, through its courseType, three things: the layout onCreateViewHolder inflates, the views
 * the ViewHolder looks up, and the block of onBindViewHolder that fills them. One extra row past
 * the list's end serves as either a loading footer or an empty row. Taps on banners, category
 * cells, section titles and course cards all end in the private jump and detail helpers, which
 * open screens from the hosting MainActivity; the detail helpers send a logged-out user to the
 * login page instead. More-button taps and load-more requests go to the AdapterListener, and
 * showLoading and dismissLoading flip the extra row between footer and empty and gate that
 * request.
 */
package com.lorleto.shoutalliance.ui.course;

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
import com.lorleto.shoutalliance.model.CourseIndexModel;
import com.lorleto.shoutalliance.model.CourseMixModel;
import com.lorleto.shoutalliance.ui.course.good.GoodCourseActivity;
import com.lorleto.shoutalliance.ui.course.good.gooddetail.GoodMultiCourseActivity;
import com.lorleto.shoutalliance.ui.course.good.gooddetail.GoodSingleCourseActivity;
import com.lorleto.shoutalliance.ui.course.mini.MiniCourseActivity;
import com.lorleto.shoutalliance.ui.course.mini.detail.MiniCourseDetailActivity;
import com.lorleto.shoutalliance.ui.course.offline.OfflineCourseActivity;
import com.lorleto.shoutalliance.ui.course.offline.detail.OfflineCourseDetailActivity;
import com.lorleto.shoutalliance.ui.course.vip.VIPCourseActivity;
import com.lorleto.shoutalliance.ui.course.vip.vipdetail.VipMultiCourseActivity;
import com.lorleto.shoutalliance.ui.course.vip.vipdetail.VipSingleCourseActivity;
import com.lorleto.shoutalliance.ui.login.LoginActivity;
import com.lorleto.shoutalliance.ui.main.MainActivity;
import com.lorleto.shoutalliance.utils.PhoneUtils;
import com.lorleto.shoutalliance.utils.PreferenceUtils;
import com.lorleto.shoutalliance.widget.BannerImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.ViewHolder> {
    /**
     * Log tag, used for the JSON dump written each time a recommend row is bound.
     */
    private static final String TAG = CourseAdapter.class.getSimpleName();
    /**
     * Backing rows, kept as the same object the constructor received. getItemCount adds one row
     * past its end, and neither getItemViewType nor onBindViewHolder indexes the list at that last
     * position.
     */
    private List<CourseMixModel> mList;
    /**
     * View types for the extra last row. They sit beside CourseMixModel's constants as case labels
     * in onCreateViewHolder, so that switch only compiles while these values differ from every
     * type constant it lists.
     */
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_EMPTY = 2;

    /**
     * Read once at construction. The banner uses it as its layout width and derives its height
     * from it, so a later rotation or resize is not reflected here.
     */
    private int screenWidth;
    /**
     * Host screen: it is the Context for every Intent, the caller of startActivity, and the target
     * of the user-center jump.
     */
    private MainActivity mActivity;
    /**
     * Banner height as a fraction of its width. On a screen 1080 wide, the banner is sized 1080 by
     * 540.
     */
    private static final float DEFAULT_RADIO = 0.5f;
    /**
     * Receives more-button taps and load-more requests. It may stay null, and every call site
     * checks for that before calling it.
     */
    private AdapterListener mListener;
    /**
     * True while the extra last row should be empty, false while it should be the loading footer;
     * it also gates onLoadMore. It starts true, so no footer shows and no load-more fires until
     * showLoading is called.
     */
    private boolean isHiddenProgress = true;


    /**
     * Replaces any earlier listener. Passing null simply stops callbacks, since each call site
     * checks for null.
     */
    public void setAdapterListener(AdapterListener listener) {
        this.mListener = listener;
    }

    /**
     * Stores the caller's list object itself, so later changes the caller makes to it appear here
     * once the adapter is notified.
     */
    public CourseAdapter(MainActivity activity, List<CourseMixModel> list) {
        this.mActivity = activity;
        this.mList = list;
        this.screenWidth = PhoneUtils.getScreenWidth();
    }

    /**
     * Inflates the layout for a type returned by getItemViewType and passes that type to the
     * ViewHolder. This lets the holder look up only the views that layout contains. Footer, empty
     * and divider rows get a layout but no looked-up views.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        switch (viewType) {
            case CourseMixModel.TYPE_ITEM:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_category, parent, false);
                break;
            case TYPE_FOOTER:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_foot_view, parent, false);
                break;
            case TYPE_EMPTY:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_layout, parent, false);
                break;
            case CourseMixModel.TYPE_BANNER:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_banner, parent, false);
                break;
            case CourseMixModel.TYPE_TITLE:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_title, parent, false);
                break;
            case CourseMixModel.TYPE_FREE_COURSE_ITEM:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_free, parent, false);
                break;
            case CourseMixModel.TYPE_GOOD_COURSE_ITEM:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_good, parent, false);
                break;
            case CourseMixModel.TYPE_VIP_COURSE_ITEM:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_vip, parent, false);
                break;
            case CourseMixModel.TYPE_RECOMMEND_COURSE_ITEM:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_recommend, parent, false);
                break;
            case CourseMixModel.TYPE_HOT_COURSE_ITEM:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_hot, parent, false);
                break;
            // Divider rows have no case in the ViewHolder or in onBindViewHolder, so they show
            // their layout unchanged.
            case CourseMixModel.TYPE_DIVIDER_ITEM:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_divider_layout, parent, false);
                break;
        }
        // The same viewType reaches the holder's constructor, which keeps the looked-up fields in
        // step with the layout just inflated.
        return new ViewHolder(v, viewType);
    }

    /**
     * Maps a position to a view type. The row past the list's end becomes footer or empty
     * depending on isHiddenProgress, and every other row takes its model's courseType.
     */
    @Override
    public int getItemViewType(int position) {
        // A count of 1 means mList is empty, so the only row is the extra one. That row is always
        // empty here, even while showLoading is in effect.
        if (getItemCount() == 1) {
            return TYPE_EMPTY;
        } else if (position + 1 == getItemCount()) {
            if (!isHiddenProgress) {
                return TYPE_FOOTER;
            } else {
                return TYPE_EMPTY;
            }
        } else {
            // Positions below mList.size() index the list directly, so every model's courseType
            // must be one of the types onCreateViewHolder inflates.
            return mList.get(position).courseType;
        }
    }

    /**
     * Fills one row's views by switching on the same type its holder was created with, then may
     * ask the listener for more data. Click listeners are created anew on every bind and capture
     * that row's model and its bind-time position.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Footer and empty rows match no case here and are left exactly as inflated.
        switch (getItemViewType(position)) {
            case CourseMixModel.TYPE_ITEM:
                // The first four categories fill the mini, VIP, good and offline cells in that
                // index order, and cells at or past the list's size are not touched in this bind.
                // Each cell opens a list screen fixed by its index, not by anything in the
                // category data.
                final List<CourseIndexModel.CourseCategory> courseCategories = mList.get(position).courseCategoryList;
                if (courseCategories.size() > 0) {
                    final CourseIndexModel.CourseCategory category = courseCategories.get(0);
                    holder.courseMiniIcon.setImageURI(category.photo);
                    holder.courseMiniTitle.setText(category.title);
                    holder.courseMiniLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            jumpToMiniCourse();
                        }
                    });
                }
                if (courseCategories.size() > 1) {
                    final CourseIndexModel.CourseCategory category = courseCategories.get(1);
                    holder.courseVipIcon.setImageURI(category.photo);
                    holder.courseVipTitle.setText(category.title);
                    holder.courseVipLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            jumpToVIPCourse();
                        }
                    });
                }
                if (courseCategories.size() > 2) {
                    final CourseIndexModel.CourseCategory category = courseCategories.get(2);
                    holder.courseGoodIcon.setImageURI(category.photo);
                    holder.courseGoodTitle.setText(category.title);
                    holder.courseGoodLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            jumpToGoodCourse();
                        }
                    });
                }
                if (courseCategories.size() > 3) {
                    final CourseIndexModel.CourseCategory category = courseCategories.get(3);
                    holder.courseOfflineIcon.setImageURI(category.photo);
                    holder.courseOfflineTitle.setText(category.title);
                    holder.courseOfflineLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            jumpToOfflineCourse();
                        }
                    });
                }
                break;
            // Collects banner photos in list order, so a page index in the click handler below
            // points at the same courseBanners entry.
            case CourseMixModel.TYPE_BANNER:
                final List<CourseIndexModel.CourseBanner> courseBanners = mList.get(position).courseBannerList;
                List<String> banners = new ArrayList<>();
                for (int i = 0; i < courseBanners.size(); i++) {
                    banners.add(courseBanners.get(i).photo);
                }
                // Sizes the banner to the full width and DEFAULT_RADIO of it in height, truncated
                // by the int cast. For example, a width of 1080 gives 540, and 1081 also gives
                // 540.
                ViewGroup.LayoutParams bannerParams = holder.banner.getLayoutParams();
                bannerParams.width = screenWidth;
                bannerParams.height = (int) (DEFAULT_RADIO * screenWidth);
                holder.banner.setLayoutParams(bannerParams);
                //设置banner样式
                holder.banner.setBannerStyle(1);
                //设置图片加载器
                holder.banner.setImageLoader(new BannerImageLoader());
                // The photo URL list is handed to the banner, which loads the images through the
                // BannerImageLoader set just above. An empty courseBanners list gives an empty
                // image list.
                holder.banner.setImages(banners);
                //设置banner动画效果
                holder.banner.setBannerAnimation(Transformer.Default);
                //设置自动轮播
                holder.banner.isAutoPlay(true);
                //设置轮播时间
                holder.banner.setDelayTime(1500);
                //设置指示器位置（当banner模式中有指示器时）
                holder.banner.setIndicatorGravity(6);
                // Runs on every bind of this row, each time with the settings applied above.
                holder.banner.start();
                // The callback receives a page index and reads the matching entry from the
                // courseBanners list captured at bind time.
                holder.banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        CourseIndexModel.CourseBanner banner = courseBanners.get(position);
                        // jump_category 99 is tested first and always goes to the host's user
                        // center, whatever jump_id holds.
                        if (banner.jump_category == 99) {
                            jumpToUserCenter();
                        } else {
                            // A zero jump_id opens the list screen for categories 1 to 4; any
                            // other category does nothing.
                            if (banner.jump_id == 0) {
                                switch (banner.jump_category) {
                                    case 1:
                                        jumpToMiniCourse();
                                        break;
                                    case 2:
                                        jumpToVIPCourse();
                                        break;
                                    case 3:
                                        jumpToGoodCourse();
                                        break;
                                    case 4:
                                        jumpToOfflineCourse();
                                        break;
                                }
                            } else {
                                // A nonzero jump_id opens a single course's detail screen. For
                                // example, jump_category 3, jump_id 42 and jump_type 1 reach
                                // multiGoodCourseDetail(42), which starts GoodMultiCourseActivity
                                // with id 42 when logged in. Unlisted categories do nothing.
                                switch (banner.jump_category) {
                                    case 1:
                                        // The mini detail path checks login inline, while
                                        // categories 2 to 4 rely on the login check inside their
                                        // helpers.
                                        if (PreferenceUtils.isLogin()) {
                                            MiniCourseDetailActivity.jumpToMiniCourseDetail(mActivity, banner.jump_id);
                                        } else {
                                            LoginActivity.loginPage(mActivity, 0);
                                        }
                                        break;
                                    case 2:
                                        // jump_type 0 picks the single-course screen and any other
                                        // value picks the multi-course one; category 3 below
                                        // follows the same rule.
                                        if (banner.jump_type == 0) {
                                            singleVipCourseDetail(banner.jump_id);
                                        } else {
                                            multiVipCourseDetail(banner.jump_id);
                                        }
                                        break;
                                    case 3:
                                        if (banner.jump_type == 0) {
                                            singleGoodCourseDetail(banner.jump_id);
                                        } else {
                                            multiGoodCourseDetail(banner.jump_id);
                                        }
                                        break;
                                    case 4:
                                        offlineCourseDetail(banner.jump_id);
                                        break;
                                }
                            }
                        }
                    }
                });
                break;
            // Section header: shows the name, an optional divider line, and a more link whose
            // target depends on itemTitle.type.
            case CourseMixModel.TYPE_TITLE:
                final CourseMixModel.ItemTitle itemTitle = mList.get(position).itemTitle;
                // INVISIBLE keeps the line's space, so a header keeps its height whether or not
                // the line shows. Both branches set visibility, so a recycled holder never keeps
                // the previous row's state.
                if (itemTitle.dividerLineVisible) {
                    holder.itemCourseTitleLine.setVisibility(View.VISIBLE);
                } else {
                    holder.itemCourseTitleLine.setVisibility(View.INVISIBLE);
                }
                // Recommend and hot headers drop the more link with GONE, and every other type
                // shows it.
                switch (itemTitle.type) {
                    case CourseMixModel.ItemTitle.RECOMMEND_ITEM_TITLE_POSITION:
                    case CourseMixModel.ItemTitle.HOT_ITEM_TITLE_POSITION:
                        holder.itemCourseTitleMore.setVisibility(View.GONE);
                        break;
                    default:
                        holder.itemCourseTitleMore.setVisibility(View.VISIBLE);
                        break;
                }

                holder.itemCourseTitleTitle.setText(itemTitle.name);
                // Only free, classic and member headers lead anywhere. Any other type that still
                // shows the link does nothing when tapped.
                holder.itemCourseTitleMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (itemTitle.type) {
                            case CourseMixModel.ItemTitle.FREE_ITEM_TITLE_POSITION:
                                jumpToMiniCourse();
                                break;
                            case CourseMixModel.ItemTitle.CLASSIC_ITEM_TITLE_POSITION:
                                jumpToGoodCourse();
                                break;
                            case CourseMixModel.ItemTitle.MEMBER_ITEM_TITLE_POSITION:
                                jumpToVIPCourse();
                                break;
                        }
                    }
                });
                break;
            // Free course card: the more button reports to the listener, and a tap on the card
            // opens the mini course detail, or the login page when not logged in.
            case CourseMixModel.TYPE_FREE_COURSE_ITEM:
                final CourseIndexModel.CourseWei courseWei = mList.get(position).courseWei;
                holder.itemCourseFreeTitle.setText(courseWei.title);
                // play_number and duration are joined into text as they are; no arithmetic or
                // formatting is applied.
                holder.itemCourseFreePlayTimes.setText(courseWei.play_number+ "次");
                holder.itemCourseTimeLast.setText("时长" + courseWei.duration);
                holder.itemCourseFreeMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            // Free cards pass empty strings for content and picture URL. isLiked
                            // is true only when is_favorite equals exactly 1, and position is the
                            // value captured at bind time, not a fresh lookup.
                            mListener.onMoreClick(position, courseWei.id, courseWei.is_favorite == 1, courseWei.title, "", "");
                        }

                    }
                });
                // The whole card is the tap target here, unlike recommend rows, where only the
                // covers react.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PreferenceUtils.isLogin()) {
                            MiniCourseDetailActivity.jumpToMiniCourseDetail(mActivity, courseWei.id);
                        } else {
                            LoginActivity.loginPage(mActivity, 0);
                        }
                    }
                });
                break;
            // Good course card: fills teacher, cover, prices and counts, then routes taps on the
            // card by course_number.
            case CourseMixModel.TYPE_GOOD_COURSE_ITEM:
                final CourseIndexModel.CourseClassic courseClassic = mList.get(position).courseClassic;
                holder.itemCourseGoodHeadIcon.setImageURI(courseClassic.teacher.photo);
                holder.itemCourseGoodUserName.setText(courseClassic.teacher.name + "·" + courseClassic.teacher.title);
                // course_number and duration are inserted as text into a single label without
                // conversion, so any value the model holds is shown.
                holder.itemCourseGoodTimeLast.setText("共" + courseClassic.course_number + "节" + "·" + "总时长" + courseClassic.duration);
                holder.itemCourseGoodCover.setImageURI(courseClassic.photo);
                holder.itemCourseGoodTag.setText(courseClassic.teacher.content);
                holder.itemCourseGoodTitle.setText(courseClassic.title);
                holder.itemCourseGoodContent.setText(courseClassic.content);
                holder.itemCourseGoodNormalPrice.setText(courseClassic.price);
                holder.itemCourseGoodVipPrice.setText("/ 会员价" + courseClassic.member_price);
                holder.itemCourseGoodWatchTimes.setText(courseClassic.buy_number + "人");
                // Passes the course's id, favorite flag, title, content and photo, so the listener
                // gets everything it needs without reading the list.
                holder.itemCourseGoodMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onMoreClick(position, courseClassic.id, courseClassic.is_favorite == 1,
                                    courseClassic.title, courseClassic.content, courseClassic.photo);
                        }
                    }
                });
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // course_number is parsed on every tap, so it must hold a plain decimal
                        // integer; Integer.parseInt throws NumberFormatException for null, empty
                        // or non-numeric text. A value of 0 opens the single-course screen, and
                        // any other value opens the multi-course screen.
                        if (Integer.parseInt(courseClassic.course_number) == 0) {
                         singleGoodCourseDetail(courseClassic.id);
                        } else {
                         multiGoodCourseDetail(courseClassic.id);
                        }
                    }
                });
                break;
            // VIP course card: the same pattern as the good course card, with a play count in
            // place of prices and the VIP detail screens as targets.
            case CourseMixModel.TYPE_VIP_COURSE_ITEM:
                final CourseIndexModel.CourseMember courseMember = mList.get(position).courseMember;
                holder.itemCourseVipCover.setImageURI(courseMember.photo);
                holder.itemCourseVipTitle.setText(courseMember.title);
                holder.itemCourseVipUserName.setText(courseMember.teacher.name + "·" + courseMember.teacher.title);
                holder.itemCourseVipDescription.setText(courseMember.content);
                holder.itemCourseVipPlayTimes.setText(courseMember.play_number + "次");
                holder.itemCourseVipTimeLast.setText("共" + courseMember.course_number + "节 · 总时长" + courseMember.duration);
                holder.itemCourseVipMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onMoreClick(position, courseMember.id, courseMember.is_favorite == 1,
                                    courseMember.title, courseMember.content, courseMember.photo);
                        }
                    }
                });
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The rule matches the good card: "0" leads to singleVipCourseDetail, "3"
                        // leads to multiVipCourseDetail, and non-numeric text makes parseInt
                        // throw.
                        if (Integer.parseInt(courseMember.course_number) == 0) {
                            singleVipCourseDetail(courseMember.id);
                        } else {
                            multiVipCourseDetail(courseMember.id);
                        }
                    }
                });
                break;
            // Recommend row: shows up to two courses from courseRecommendList in two fixed slots,
            // each with its own cover tap.
            case CourseMixModel.TYPE_RECOMMEND_COURSE_ITEM:
                final List<CourseIndexModel.CourseRecommend> courseRecommendList = mList.get(position).courseRecommendList;
                // Serialises the whole list with a new Gson instance and logs it at error level on
                // every bind of this row.
                Log.e(TAG, "onBindViewHolder: " + (new Gson().toJson(courseRecommendList)));
                // Slot one, where only the cover is clickable. cid picks the course kind: 0 opens
                // the mini detail behind its own login check, 1 and 2 apply the course_number rule
                // for VIP and good courses, and 3 opens the offline detail. Any other cid does
                // nothing.
                if (courseRecommendList.size() > 0) {
                    final CourseIndexModel.CourseRecommend courseRecommend = courseRecommendList.get(0);
                    holder.itemCourseRecommendTitle1.setText(courseRecommend.title);
                    holder.itemCourseRecommendCover1.setImageURI(courseRecommend.photo);
                    holder.itemCourseRecommendWatchTimes1.setText(courseRecommend.play_number + "");
                    holder.itemCourseRecommendCover1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (courseRecommend.cid) {
                                case 0:
                                    if (PreferenceUtils.isLogin()) {
                                        MiniCourseDetailActivity.jumpToMiniCourseDetail(mActivity,
                                                courseRecommend.id);
                                    } else {
                                        LoginActivity.loginPage(mActivity, 0);
                                    }
                                    break;
                                case 1:
                                    if (Integer.parseInt(courseRecommend.course_number) == 0) {
                                        singleVipCourseDetail(courseRecommend.id);
                                    } else {
                                        multiVipCourseDetail(courseRecommend.id);
                                    }
                                    break;
                                case 2:
                                    if (Integer.parseInt(courseRecommend.course_number) == 0) {
                                        singleGoodCourseDetail(courseRecommend.id);
                                    } else {
                                        multiGoodCourseDetail(courseRecommend.id);
                                    }
                                    break;
                                case 3:
                                    offlineCourseDetail(courseRecommend.id);
                                    break;
                            }
                        }
                    });
                }
                // Slot two repeats slot one's routing for the second entry. With fewer than two
                // entries, this slot's views and listener are not touched in this bind.
                if (courseRecommendList.size() > 1) {
                    final CourseIndexModel.CourseRecommend courseRecommend = courseRecommendList.get(1);
                    holder.itemCourseRecommendTitle2.setText(courseRecommend.title);
                    holder.itemCourseRecommendCover2.setImageURI(courseRecommend.photo);
                    holder.itemCourseRecommendWatchTimes2.setText(courseRecommend.play_number + "");
                    holder.itemCourseRecommendCover2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (courseRecommend.cid) {
                                case 0:
                                    if (PreferenceUtils.isLogin()) {
                                        MiniCourseDetailActivity.jumpToMiniCourseDetail(mActivity,
                                                courseRecommend.id);
                                    } else {
                                        LoginActivity.loginPage(mActivity, 0);
                                    }
                                    break;
                                case 1:
                                    if (Integer.parseInt(courseRecommend.course_number) == 0) {
                                        singleVipCourseDetail(courseRecommend.id);
                                    } else {
                                        multiVipCourseDetail(courseRecommend.id);
                                    }
                                    break;
                                case 2:
                                    if (Integer.parseInt(courseRecommend.course_number) == 0) {
                                        singleGoodCourseDetail(courseRecommend.id);
                                    } else {
                                        multiGoodCourseDetail(courseRecommend.id);
                                    }
                                    break;
                                case 3:
                                    offlineCourseDetail(courseRecommend.id);
                                    break;
                            }
                        }
                    });
                }
                break;
            // Hot row: shows rank, title and play count, and routes a tap by cid the same way the
            // recommend slots do.
            case CourseMixModel.TYPE_HOT_COURSE_ITEM:
                final CourseIndexModel.CourseHot courseHot = mList.get(position).courseHot;
                // The addition runs before the string join, so currentItemPosition 0 shows as "1"
                // and 9 as "10", not "01" or "91".
                holder.itemCourseHotOrder.setText(mList.get(position).currentItemPosition + 1 + "");
                holder.itemCourseHotTitle.setText(courseHot.title);
                holder.itemCourseHotPlayTimes.setText(courseHot.play_number + "次");
                // cid 0 checks login inline, while the other kinds rely on the helper's own check.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (courseHot.cid) {
                            case 0:
                                if (PreferenceUtils.isLogin()) {
                                    MiniCourseDetailActivity.jumpToMiniCourseDetail(mActivity,
                                            courseHot.id);
                                } else {
                                    LoginActivity.loginPage(mActivity, 0);
                                }
                                break;
                            case 1:
                                if (Integer.parseInt(courseHot.course_number) == 0) {
                                    singleVipCourseDetail(courseHot.id);
                                } else {
                                    multiVipCourseDetail(courseHot.id);
                                }
                                break;
                            case 2:
                                if (Integer.parseInt(courseHot.course_number) == 0) {
                                    singleGoodCourseDetail(courseHot.id);
                                } else {
                                    multiGoodCourseDetail(courseHot.id);
                                }
                                break;
                            case 3:
                                offlineCourseDetail(courseHot.id);
                                break;
                        }
                    }
                });
                break;
        }
        // Requests more data when the last row is bound, the list holds at least ten items (count
        // above 10), and the footer is enabled. With 10 items, the count is 11 and binding
        // position 10 fires it; with 9 items, the count is 10 and it never fires.
        if ((position + 1 == getItemCount()) && getItemCount() > 10 && !isHiddenProgress) {//最后一个显示加载刷新
            if (mListener != null) {
                mListener.onLoadMore();
            }
        }
    }

    /**
     * One more than the list size, to hold the footer or empty row; an empty list still yields one
     * row.
     */
    @Override
    public int getItemCount() {
        return mList.size() + 1;
    }

    /**
     * Makes the last row empty and blocks the load-more request. No notify call is made here, so
     * the on-screen row changes only when the adapter next rebinds it.
     */
    public void dismissLoading() {
        isHiddenProgress = true;
    }

    /**
     * Makes the last row the loading footer and allows onLoadMore when that row is bound. Like
     * dismissLoading, it issues no notify call.
     */
    public void showLoading() {
        isHiddenProgress = false;
    }

    /**
     * Delegates to the host activity; only the banner's category-99 branch calls it.
     */
    private void jumpToUserCenter() {
        mActivity.jumpToUserCenter();
    }

    /**
     * Opens a list screen with no extras and no login check; the three list jumps below work the
     * same way with their own screens.
     */
    private void jumpToMiniCourse() {
        mActivity.startActivity(new Intent(mActivity, MiniCourseActivity.class));
    }

    private void jumpToVIPCourse() {
        mActivity.startActivity(new Intent(mActivity, VIPCourseActivity.class));
    }

    private void jumpToGoodCourse() {
        mActivity.startActivity(new Intent(mActivity, GoodCourseActivity.class));
    }

    private void jumpToOfflineCourse() {
        mActivity.startActivity(new Intent(mActivity, OfflineCourseActivity.class));
    }

    /**
     * Starts the single VIP course screen with the id in the "id" extra when logged in, and
     * otherwise opens the login page. The three helpers after it follow the same pattern with
     * their own screens.
     */
    private void singleVipCourseDetail(int id) {
        if (PreferenceUtils.isLogin()) {
            Intent itemIntent = new Intent(mActivity, VipSingleCourseActivity.class);
            itemIntent.putExtra("id", id);
            mActivity.startActivity(itemIntent);
        } else {
            LoginActivity.loginPage(mActivity, 0);
        }
    }

    private void multiVipCourseDetail(int id) {
        if (PreferenceUtils.isLogin()) {
            Intent itemIntent = new Intent(mActivity, VipMultiCourseActivity.class);
            itemIntent.putExtra("id", id);
            mActivity.startActivity(itemIntent);
        } else {
            LoginActivity.loginPage(mActivity, 0);
        }
    }

    /**
     * Reached from banners, good cards and recommend or hot rows whose course_number parses to 0.
     */
    private void singleGoodCourseDetail(int id) {
        if (PreferenceUtils.isLogin()) {
            Intent intent = new Intent(mActivity, GoodSingleCourseActivity.class);
            intent.putExtra("id", id);
            mActivity.startActivity(intent);
        } else {
            LoginActivity.loginPage(mActivity, 0);
        }
    }

    private void multiGoodCourseDetail(int id) {
        if (PreferenceUtils.isLogin()) {
            Intent intent = new Intent(mActivity, GoodMultiCourseActivity.class);
            intent.putExtra("id", id);
            mActivity.startActivity(intent);
        } else {
            LoginActivity.loginPage(mActivity, 0);
        }
    }

    /**
     * Public, unlike the other detail helpers, so code outside the adapter can also open the
     * offline detail with the same login check and "id" extra.
     */
    public void offlineCourseDetail(int id) {
        if (PreferenceUtils.isLogin()) {
            Intent intent = new Intent(mActivity, OfflineCourseDetailActivity.class);
            intent.putExtra("id", id);
            mActivity.startActivity(intent);
        } else {
            LoginActivity.loginPage(mActivity, 0);
        }
    }

    /**
     * Holds the views for one row. Only the fields for the type given to the constructor are
     * looked up and all others stay null, so binding must touch only the fields that match the
     * row's type.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout courseMiniLayout;
        SimpleDraweeView courseMiniIcon;
        TextView courseMiniTitle;

        LinearLayout courseVipLayout;
        SimpleDraweeView courseVipIcon;
        TextView courseVipTitle;

        LinearLayout courseGoodLayout;
        SimpleDraweeView courseGoodIcon;
        TextView courseGoodTitle;

        LinearLayout courseOfflineLayout;
        SimpleDraweeView courseOfflineIcon;
        TextView courseOfflineTitle;

        /**
         * Set only for banner rows; the bind code reads, resizes and restarts it on each bind.
         */
        private Banner banner;

        TextView itemCourseTitleTitle, itemCourseTitleMore;
        View itemCourseTitleLine;

        ImageView itemCourseFreePlayIcon, itemCourseFreeMore;
        TextView itemCourseFreeTitle, itemCourseFreePlayTimes, itemCourseTimeLast;
        LinearLayout itemCourseFreePlayTimesLayout;

        SimpleDraweeView itemCourseGoodHeadIcon;
        TextView itemCourseGoodUserName, itemCourseGoodTimeLast, itemCourseGoodTag, itemCourseGoodTitle, itemCourseGoodContent, itemCourseGoodNormalPrice, itemCourseGoodVipPrice, itemCourseGoodWatchTimes;
        SimpleDraweeView itemCourseGoodCover;
        ImageView itemCourseGoodMore;
        LinearLayout itemCourseGoodWatchLayout;

        SimpleDraweeView itemCourseVipCover;
        TextView itemCourseVipTitle, itemCourseVipDescription, itemCourseVipUserName, itemCourseVipPlayTimes, itemCourseVipTimeLast;
        ImageView itemCourseVipMore;
        LinearLayout itemCourseVipWatchTimesLayout;

        SimpleDraweeView itemCourseRecommendCover1, itemCourseRecommendCover2;
        TextView itemCourseRecommendTitle1, itemCourseRecommendTitle2;
        TextView itemCourseRecommendWatchTimes1, itemCourseRecommendWatchTimes2;

        TextView itemCourseHotOrder, itemCourseHotTitle, itemCourseHotPlayTimes;
        LinearLayout itemCourseHotPlayTimesLayout;

        /**
         * Looks up views for the type onCreateViewHolder inflated. Footer, empty and divider types
         * match no case and leave every field null.
         */
        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            switch (viewType) {
                case CourseMixModel.TYPE_ITEM:
                    courseMiniLayout = (LinearLayout) itemView.findViewById(R.id.course_mini_layout);
                    courseMiniIcon = (SimpleDraweeView) itemView.findViewById(R.id.course_mini_icon);
                    courseMiniTitle = (TextView) itemView.findViewById(R.id.course_mini_title);

                    courseVipLayout = (LinearLayout) itemView.findViewById(R.id.course_vip_layout);
                    courseVipIcon = (SimpleDraweeView) itemView.findViewById(R.id.course_vip_icon);
                    courseVipTitle = (TextView) itemView.findViewById(R.id.course_vip_title);

                    courseGoodLayout = (LinearLayout) itemView.findViewById(R.id.course_good_layout);
                    courseGoodIcon = (SimpleDraweeView) itemView.findViewById(R.id.course_good_icon);
                    courseGoodTitle = (TextView) itemView.findViewById(R.id.course_good_title);

                    courseOfflineLayout = (LinearLayout) itemView.findViewById(R.id.course_offline_layout);
                    courseOfflineIcon = (SimpleDraweeView) itemView.findViewById(R.id.course_offline_icon);
                    courseOfflineTitle = (TextView) itemView.findViewById(R.id.course_offline_title);

                    break;
                case CourseMixModel.TYPE_TITLE:
                    itemCourseTitleTitle = (TextView) itemView.findViewById(R.id.item_course_title_title);
                    itemCourseTitleMore = (TextView) itemView.findViewById(R.id.item_course_title_more);
                    itemCourseTitleLine = itemView.findViewById(R.id.item_course_title_line);
                    break;
                case CourseMixModel.TYPE_BANNER:
                    banner = (Banner) itemView.findViewById(R.id.banner);
                    break;
                case CourseMixModel.TYPE_FREE_COURSE_ITEM:
                    itemCourseFreePlayIcon = (ImageView) itemView.findViewById(R.id.item_course_free_play_icon);
                    itemCourseFreeMore = (ImageView) itemView.findViewById(R.id.item_course_free_more);
                    itemCourseFreeTitle = (TextView) itemView.findViewById(R.id.item_course_free_title);
                    itemCourseFreePlayTimes = (TextView) itemView.findViewById(R.id.item_course_free_play_times);
                    itemCourseFreePlayTimesLayout = (LinearLayout) itemView.findViewById(R.id.item_course_free_play_times_layout);
                    itemCourseTimeLast = (TextView) itemView.findViewById(R.id.item_course_time_last);
                    break;
                case CourseMixModel.TYPE_GOOD_COURSE_ITEM:
                    itemCourseGoodHeadIcon = (SimpleDraweeView) itemView.findViewById(R.id.item_course_good_head_icon);
                    itemCourseGoodUserName = (TextView) itemView.findViewById(R.id.item_course_good_user_name);
                    itemCourseGoodTimeLast = (TextView) itemView.findViewById(R.id.item_course_good_time_last);
                    itemCourseGoodCover = (SimpleDraweeView) itemView.findViewById(R.id.item_course_good_cover);
                    itemCourseGoodTag = (TextView) itemView.findViewById(R.id.item_course_good_tag);
                    itemCourseGoodTitle = (TextView) itemView.findViewById(R.id.item_course_good_title);
                    itemCourseGoodContent = (TextView) itemView.findViewById(R.id.item_course_good_content);
                    itemCourseGoodNormalPrice = (TextView) itemView.findViewById(R.id.item_course_good_normal_price);
                    itemCourseGoodVipPrice = (TextView) itemView.findViewById(R.id.item_course_good_vip_price);
                    itemCourseGoodWatchTimes = (TextView) itemView.findViewById(R.id.item_course_good_watch_times);
                    itemCourseGoodMore = (ImageView) itemView.findViewById(R.id.item_course_good_more);
                    itemCourseGoodWatchLayout = (LinearLayout) itemView.findViewById(R.id.item_course_good_watch_layout);
                    break;
                case CourseMixModel.TYPE_VIP_COURSE_ITEM:
                    itemCourseVipCover = (SimpleDraweeView) itemView.findViewById(R.id.item_course_vip_cover);
                    itemCourseVipTitle = (TextView) itemView.findViewById(R.id.item_course_vip_title);
                    itemCourseVipDescription = (TextView) itemView.findViewById(R.id.item_course_vip_description);
                    itemCourseVipUserName = (TextView) itemView.findViewById(R.id.item_course_vip_user_name);
                    itemCourseVipPlayTimes = (TextView) itemView.findViewById(R.id.item_course_vip_play_times);
                    itemCourseVipTimeLast = (TextView) itemView.findViewById(R.id.item_course_vip_time_last);
                    itemCourseVipMore = (ImageView) itemView.findViewById(R.id.item_course_vip_more);
                    itemCourseVipWatchTimesLayout = (LinearLayout) itemView.findViewById(R.id.item_course_vip_watch_times_layout);
                    break;
                case CourseMixModel.TYPE_RECOMMEND_COURSE_ITEM:
                    itemCourseRecommendCover1 = (SimpleDraweeView) itemView.findViewById(R.id.item_course_recommend_cover_1);
                    itemCourseRecommendTitle1 = (TextView) itemView.findViewById(R.id.item_course_recommend_title_1);
                    itemCourseRecommendWatchTimes1 = (TextView) itemView.findViewById(R.id.item_course_recommend_watch_times_1);

                    itemCourseRecommendCover2 = (SimpleDraweeView) itemView.findViewById(R.id.item_course_recommend_cover_2);
                    itemCourseRecommendTitle2 = (TextView) itemView.findViewById(R.id.item_course_recommend_title_2);
                    itemCourseRecommendWatchTimes2 = (TextView) itemView.findViewById(R.id.item_course_recommend_watch_times_2);
                    break;
                case CourseMixModel.TYPE_HOT_COURSE_ITEM:
                    itemCourseHotOrder = (TextView) itemView.findViewById(R.id.item_course_hot_order);
                    itemCourseHotTitle = (TextView) itemView.findViewById(R.id.item_course_hot_title);
                    itemCourseHotPlayTimes = (TextView) itemView.findViewById(R.id.item_course_hot_play_times);
                    itemCourseHotPlayTimesLayout = (LinearLayout) itemView.findViewById(R.id.item_course_hot_play_times_layout);
                    break;
            }
        }
    }

    /**
     * Callbacks installed with setAdapterListener. Both run on the main thread, from a click
     * handler or from binding.
     */
    public interface AdapterListener {
        /**
         * position is the bind-time adapter position, isLiked comes from is_favorite == 1, and
         * content and picUrl are empty strings for free courses.
         */
        void onMoreClick(int position, int id, boolean isLiked, String title, String content, String picUrl);

        /**
         * Called from onBindViewHolder each time the footer row is bound under the conditions
         * there, so it can repeat whenever that row is rebound.
         */
        void onLoadMore();
    }
}
