/*
 * Turns the fragment's list of offline course orders into rows and always adds one trailing row
 * after the orders. That row uses the empty layout when there are no orders or after the fragment
 * has called dismissLoading, and a loading footer otherwise. Binding the trailing row asks the
 * listener for the next page once at least ten orders are shown. Tapping a row opens the course
 * detail screen, and the more button hands the row's order data to the listener.
 */
package com.lorleto.shoutalliance.ui.mine.boughtcourse;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.model.OfflineCourseOrderModel;
import com.lorleto.shoutalliance.ui.course.offline.detail.OfflineCourseDetailActivity;

import java.util.List;

public class BoughtOfflineCourseAdapter extends RecyclerView.Adapter<BoughtOfflineCourseAdapter.ViewHolder> {

    private static final String TAG = BoughtOfflineCourseAdapter.class.getSimpleName();
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_EMPTY = 2;

    /**
     * Set once the fragment has seen a short last page. It turns the trailing row from the footer
     * into the empty layout and stops load-more calls.
     */
    private boolean isHiddenProgress = false;

    /**
     * Filled and changed by the fragment; the adapter only reads it.
     */
    private List<OfflineCourseOrderModel> mList;

    private Activity mActivity;

    private static final float DEFAULT_RADIO = 0.5f;

    private AdapterListener mListener;
    private int mType;

    public interface AdapterListener {
        void onLoadMore();

        void onMoreClick(int position, int id, boolean is_favourite, String title, String content, String image_url);
    }

    public void setAdapterListener(AdapterListener listener) {
        mListener = listener;
    }

    public BoughtOfflineCourseAdapter(Activity activity, List<OfflineCourseOrderModel> list) {
        mActivity = activity;
        mList = list;
    }

    @Override
    public BoughtOfflineCourseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = null;
        switch (viewType) {
            case TYPE_ITEM:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bought_offline_course, parent,
                        false);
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

        // viewType is passed on so the holder binds its fields only for item rows.
        return new BoughtOfflineCourseAdapter.ViewHolder(v, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with no orders the count is 1, so row 0 is TYPE_EMPTY. With three orders the
        // count is 4, rows 0–2 are items, and row 3 is the footer, or the empty layout when
        // isHiddenProgress is set.
        return getItemCount() == 1 ? TYPE_EMPTY : (position + 1) != getItemCount() ? TYPE_ITEM : isHiddenProgress
                ? TYPE_EMPTY : TYPE_FOOTER;
    }

    @Override
    public void onBindViewHolder(final BoughtOfflineCourseAdapter.ViewHolder holder, final int position) {
        // Footer and empty rows have no bound fields and are left as inflated.
        switch (getItemViewType(position)) {
            case TYPE_ITEM:
                // position indexes mList directly, because the extra row is always last and is
                // never an item.
                final OfflineCourseOrderModel model = mList.get(position);
                holder.itemOfflineCourseCover.setImageURI(model.photo);
                holder.itemOfflineCourseTag.setText(model.title);
                holder.itemOfflineCourseContent.setText(model.content);
                holder.itemOfflineCourseNormalPrice.setText(model.price);
                holder.itemOfflineCourseVipPrice.setText("/ 会员价" + model.member_price);
                holder.itemOfflineCourseWatchTimes.setText(model.buy_number+"人");
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpOfflineDetailPage(model.id);
                    }
                });
                holder.itemOfflineCourseMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            // position and model are captured at bind time, so the listener gets
                            // the values from when the row was last bound. is_favorite is passed
                            // as true only when it equals 1.
                            mListener.onMoreClick(position,
                                    model.id,
                                    model.is_favorite == 1,
                                    model.title,
                                    model.content,
                                    model.photo);
                        }

                    }
                });
                break;

        }
        // The count must be above 10, which means at least ten orders. With the fragment's page
        // size of 10, a full first page gives a count of 11, so binding row 10 requests the next
        // page; a shorter list never loads more.
        if ((position + 1) == getItemCount() && getItemCount() > 10) {
            if (!isHiddenProgress && mListener != null) {
                mListener.onLoadMore();
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size() + 1;
    }

    /**
     * Fields stay null for footer and empty rows because only TYPE_ITEM holders are bound.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_offline_course_cover)
        SimpleDraweeView itemOfflineCourseCover;
        @BindView(R.id.item_offline_course_tag)
        TextView itemOfflineCourseTag;
        @BindView(R.id.item_offline_course_content)
        TextView itemOfflineCourseContent;
        @BindView(R.id.item_offline_course_normal_price)
        TextView itemOfflineCourseNormalPrice;
        @BindView(R.id.item_offline_course_vip_price)
        TextView itemOfflineCourseVipPrice;
        @BindView(R.id.item_offline_course_watch_times)
        TextView itemOfflineCourseWatchTimes;
        @BindView(R.id.item_offline_course_more)
        ImageView itemOfflineCourseMore;
        @BindView(R.id.item_offline_course_watch_layout)
        LinearLayout itemOfflineCourseWatchLayout;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            switch (viewType) {
                case TYPE_ITEM:
                    ButterKnife.bind(this, itemView);
                    break;
            }
        }
    }

    /**
     * The fragment calls this before notifyDataSetChanged, so the new trailing-row type takes
     * effect on the next layout.
     */
    public void dismissLoading() {
        isHiddenProgress = true;
    }

    public void showLoading() {
        isHiddenProgress = false;
    }

    private void jumpOfflineDetailPage(int id) {
        Intent intent = new Intent(mActivity, OfflineCourseDetailActivity.class);
        // Passes the order model's id under the key "id".
        intent.putExtra("id", id);
        mActivity.startActivity(intent);
    }

}
