/*
 * Draws the article list plus one extra trailing row. Each row before the last shows an article
 * from the list it shares with InformationActivity. The last row is a loading footer while more
 * pages are expected, and an empty layout once dismissLoading has been called or when the list is
 * empty. Taps open the detail page, the more icon reports back through AdapterListener, and
 * binding the trailing row asks the listener for the next page.
 */
package com.lorleto.shoutalliance.ui.industry.information;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.model.IndustryInfoItemModel;
import com.lorleto.shoutalliance.ui.industry.information.detail.InformationDetailActivity;
import com.lorleto.shoutalliance.utils.PhoneUtils;

import java.util.List;

public class InformationAdapter extends RecyclerView.Adapter<InformationAdapter.ViewHolder> {

    private static final String TAG = InformationAdapter.class.getSimpleName();

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;  //说明是带有Footer的
    private static final int TYPE_EMPTY = 2;   //没有数据

    /**
     * Set by dismissLoading once the last page has arrived. It turns the trailing row from a
     * footer into an empty layout and stops load-more calls.
     */
    private boolean isHiddenProgress = false;

    private Activity mActivity;

    /**
     * The same list object the activity fills and clears; the adapter only reads it.
     */
    private List<IndustryInfoItemModel> mList;

    private int screenWidth;

    /**
     * Callbacks into the activity: onLoadMore fetches the next page, and onMoreClick opens the
     * options sheet for one article.
     */
    public interface AdapterListener {
        void onLoadMore();

        void onMoreClick(int position, int id, boolean is_favourite, String title, String content, String image_url);
    }

    private AdapterListener mListener;

    public void setAdapterListener(AdapterListener listener) {
        mListener = listener;
    }

    public InformationAdapter(Activity activity, List<IndustryInfoItemModel> list) {
        mActivity = activity;
        mList = list;
        screenWidth = PhoneUtils.getScreenWidth();
    }

    @Override
    public InformationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        switch (viewType) {
            case TYPE_ITEM:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_information, parent, false);
                break;
            case TYPE_FOOTER:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_foot_view, parent, false);
                break;
            case TYPE_EMPTY:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_layout, parent, false);
                break;
            default:
                break;
        }
        // Only TYPE_ITEM holders get their views bound.
        return new ViewHolder(v, viewType);
    }

    /**
     * 在这里设置需要不同布局
     */
    @Override
    public int getItemViewType(int position) {
        // A count of 1 means mList is empty, so the only row is the empty layout. Example with 3
        // articles and loading shown: the count is 4, positions 0 to 2 are items and 3 is the
        // footer. After dismissLoading, position 3 becomes the empty layout.
        if (getItemCount() == 1) {
            return TYPE_EMPTY;
        }
        return position + 1 == getItemCount() ? (isHiddenProgress ? TYPE_EMPTY : TYPE_FOOTER) : TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(final InformationAdapter.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case TYPE_ITEM:
                // The position equals the list index because the extra row is always last.
                final IndustryInfoItemModel model = mList.get(position);
                holder.itemInformationCover.setImageURI(model.photo);
                holder.itemInformationTitle.setText(model.title);
                holder.itemInformationWebsiteName.setText(model.source);
                holder.itemInformationTime.setText(model.create_time);
                holder.itemInformationWatch.setText(String.valueOf(model.read_number));

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        InformationDetailActivity.toInformationDetailPage(mActivity, model.id);
                    }
                });

                holder.itemInformationMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            // The activity checks this bind-time position against mList when the
                            // favourite state comes back. An is_favorite of 1 is passed on as
                            // true, and any other value as false.
                            mListener.onMoreClick(position, model.id, model.is_favorite == 1, model.title, model.content, model.photo);
                        }
                    }
                });
                break;
            default:
                break;
        }

        // Binding the trailing row asks for the next page. A count above 10 means at least 10
        // articles, which is the activity's page size: after the first full page there are 11
        // rows. Every bind of that row calls onLoadMore again; the activity drops a second reply
        // for the same page.
        if (position + 1 == getItemCount() && getItemCount() > 10) {
            if (!isHiddenProgress) {
                if (mListener != null) {
                    mListener.onLoadMore();
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // One row more than the list holds, for the footer or the empty layout.
        return mList.size() + 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_information_cover)
        SimpleDraweeView itemInformationCover;
        @BindView(R.id.item_information_title)
        TextView itemInformationTitle;
        @BindView(R.id.item_information_watch)
        TextView itemInformationWatch;
        @BindView(R.id.item_information_more)
        ImageView itemInformationMore;
        @BindView(R.id.item_information_website_name)
        TextView itemInformationWebsiteName;
        @BindView(R.id.item_information_time)
        TextView itemInformationTime;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            // Footer and empty layouts hold none of the article views, so only item rows are
            // bound. For other rows the fields stay null.
            switch (viewType) {
                case TYPE_ITEM:
                    ButterKnife.bind(this, itemView);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Called by the activity when a reply is shorter than its page size.
     */
    public void dismissLoading() {
        isHiddenProgress = true;
    }

    public void showLoading() {
        isHiddenProgress = false;
    }
}
