/*
 * Shows ClassicCourseOrderModel entries from a list the caller owns, plus one extra trailing row.
 * getItemViewType decides whether each position is a course row, a loading footer or an empty
 * placeholder, and the isHiddenProgress flag (set by showLoading and dismissLoading) chooses what
 * the trailing row shows. onBindViewHolder fills the course rows and, when it reaches the last
 * row, asks AdapterListener for more. A tap on a row opens a detail screen chosen by the lesson
 * count, and the more button reports the order back through the listener.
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
import com.lorleto.shoutalliance.model.ClassicCourseOrderModel;
import com.lorleto.shoutalliance.ui.course.good.gooddetail.GoodCourseDetailActivity;
import com.lorleto.shoutalliance.ui.course.vip.vipdetail.VipDetailActivity;

import java.util.List;

public class BoughtClassicCourseAdapter extends RecyclerView.Adapter<BoughtClassicCourseAdapter.ViewHolder> {

    private static final String TAG = BoughtClassicCourseAdapter.class.getSimpleName();
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_EMPTY = 2;
    private static final float DEFAULT_RADIO = 0.5f;
    private List<ClassicCourseOrderModel> mList;
    private AdapterListener mListener;

    public void setAdapterListener(AdapterListener listener) {
        this.mListener = listener;
    }

    /**
     * When false, the trailing row is a loading footer. When true, it becomes the empty layout and
     * load-more calls stop.
     */
    private boolean isHiddenProgress = false;

    private Activity mActivity;

    public BoughtClassicCourseAdapter(Activity activity, List<ClassicCourseOrderModel> list) {
        this.mActivity = activity;
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        switch (viewType) {
            case TYPE_ITEM:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_good_course, parent, false);
                break;
            case TYPE_FOOTER:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_foot_view, parent, false);
                break;
            case TYPE_EMPTY:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_layout, parent, false);
                break;
        }
        return new ViewHolder(v, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // A count of 1 means mList is empty and only the trailing row exists, so that row shows
        // the empty layout whatever isHiddenProgress says.
        if (getItemCount() == 1) {
            return TYPE_EMPTY;
        }
        // The last position is always the extra row. With 3 orders the count is 4: positions 0 to
        // 2 are items, and position 3 is the footer, or the empty layout once loading is hidden.
        if ((position + 1) == getItemCount()) {
            return isHiddenProgress ? TYPE_EMPTY : TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case TYPE_ITEM:
                final ClassicCourseOrderModel model = mList.get(position);
                holder.itemCourseGoodHeadIcon.setImageURI(model.teacher.photo);
                holder.itemCourseGoodUserName.setText(model.teacher.name + "·" + model.teacher.title);
                holder.itemCourseGoodTimeLast.setText("共" + model.course_number + "节·总时长");

                holder.itemCourseGoodCover.setImageURI(model.photo);
                holder.itemCourseGoodTag.setText(model.teacher.content);
                holder.itemCourseGoodTitle.setText(model.title);
                holder.itemCourseGoodContent.setText(model.content);

                holder.itemCourseGoodNormalPrice.setText(model.price);
                holder.itemCourseGoodVipPrice.setText("/ 会员价" + model.member_price);
                // Appending "" hands setText a String. If buy_number is an int, setText(int) would
                // instead read it as a string resource id.
                holder.itemCourseGoodWatchTimes.setText(model.buy_number + "");

                // The listener keeps position as it was at bind time. The receiver checks that the
                // row still holds model.id before changing it.
                holder.itemCourseGoodMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            // is_favorite is sent as true only when it equals 1; any other value
                            // counts as not favourite.
                            mListener.onMoreClick(position, model.id, model.is_favorite == 1 ? true :
                                    false, model.title, model.content, model.photo);
                        }
                    }
                });

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A course_number of 0 opens VipDetailActivity with type 0; any other
                        // count opens GoodCourseDetailActivity.
                        if (model.course_number == 0) {
                            singleCourseDetail(model.id);
                        } else {
                            goodCourseDetail(model.id);
                        }
                    }
                });
                break;
        }
        // Binding the trailing row requests the next page, but only when there are more than 10
        // rows and the footer is showing. For example, 10 orders give a count of 11 and trigger
        // it, while 9 orders give a count of 10 and do not.
        if ((position + 1) == getItemCount() && getItemCount() > 10 && !isHiddenProgress) {
            if (mListener != null) {
                mListener.onLoadMore();
            }
        }

    }

    @Override
    public int getItemCount() {
        // One more than the list size, for the footer or empty row, so the count is never 0.
        return mList.size() + 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_course_good_head_icon)
        SimpleDraweeView itemCourseGoodHeadIcon;
        @BindView(R.id.item_course_good_user_name)
        TextView itemCourseGoodUserName;
        @BindView(R.id.item_course_good_time_last)
        TextView itemCourseGoodTimeLast;
        @BindView(R.id.item_course_good_cover)
        SimpleDraweeView itemCourseGoodCover;
        @BindView(R.id.item_course_good_tag)
        TextView itemCourseGoodTag;
        @BindView(R.id.item_course_good_title)
        TextView itemCourseGoodTitle;
        @BindView(R.id.item_course_good_content)
        TextView itemCourseGoodContent;
        @BindView(R.id.item_course_good_normal_price)
        TextView itemCourseGoodNormalPrice;
        @BindView(R.id.item_course_good_vip_price)
        TextView itemCourseGoodVipPrice;
        @BindView(R.id.item_course_good_watch_times)
        TextView itemCourseGoodWatchTimes;
        @BindView(R.id.item_course_good_more)
        ImageView itemCourseGoodMore;
        @BindView(R.id.item_course_good_watch_layout)
        LinearLayout itemCourseGoodWatchLayout;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            // Only course rows are bound. Footer and empty holders leave these fields null, which
            // is why onBindViewHolder reads them only for TYPE_ITEM.
            switch (viewType) {
                case TYPE_ITEM:
                    ButterKnife.bind(this, itemView);
                    break;
            }
        }
    }

    /**
     * Changing the flag does not redraw anything by itself. The caller must notify the adapter
     * afterwards for the last row to switch layout.
     */
    public void dismissLoading() {
        isHiddenProgress = true;
    }

    public void showLoading() {
        isHiddenProgress = false;
    }

    private void goodCourseDetail(int id) {
        Intent intent = new Intent(mActivity, GoodCourseDetailActivity.class);
        intent.putExtra("id", id);
        mActivity.startActivity(intent);
    }

    private void singleCourseDetail(int id) {
        Intent intent = new Intent(mActivity, VipDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", 0);
        mActivity.startActivity(intent);
    }

    public interface AdapterListener {
        public void onLoadMore();

        public void onMoreClick(int position, int id, boolean isFavourite, String title, String content, String imageUrl);
    }
}
