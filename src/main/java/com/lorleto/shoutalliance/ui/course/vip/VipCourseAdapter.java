/*
 * Feeds a RecyclerView with VIP course rows followed by exactly one extra row, since getItemCount
 * reports the list size plus one. That last position is typed as an empty placeholder when there
 * are no courses or loading has been dismissed, and as a progress footer otherwise. Binding the
 * last position when at least ten courses are shown asks the listener for the next page. Tapping a
 * row opens a single- or multi-lesson detail screen for a logged-in user, or the login screen
 * otherwise. The more icon hands the course's fields to the listener.
 */
package com.lorleto.shoutalliance.ui.course.vip;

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
import com.lorleto.shoutalliance.model.MemberCourseModel.MemberCourseListModel;
import com.lorleto.shoutalliance.ui.course.vip.vipdetail.VipMultiCourseActivity;
import com.lorleto.shoutalliance.ui.course.vip.vipdetail.VipSingleCourseActivity;
import com.lorleto.shoutalliance.ui.login.LoginActivity;
import com.lorleto.shoutalliance.utils.PhoneUtils;
import com.lorleto.shoutalliance.utils.PreferenceUtils;

import java.util.List;

public class VipCourseAdapter extends RecyclerView.Adapter<VipCourseAdapter.ViewHolder> {

    private static final String TAG = VipCourseAdapter.class.getSimpleName();

    private static final int TYPE_ITEM = 0;

    private static final int TYPE_FOOTER = 1;

    private static final int TYPE_EMPTY = 2;

    private List<MemberCourseListModel> mList;

    private int screenWidth;

    /**
     * When true, the trailing row uses the empty layout and onLoadMore is no longer requested. It
     * is toggled by dismissLoading and showLoading.
     */
    private boolean isHiddenProgress = false;

    private Activity mActivity;

    /**
     * Optional. Every call on it is guarded by a null check, so more-icon clicks and load-more
     * requests are dropped until it is set.
     */
    private AdapterListener mListener;

    public void setAdapterListener(AdapterListener listener) {
        this.mListener = listener;
    }

    public VipCourseAdapter(Activity activity, List<MemberCourseListModel> list) {
        this.mActivity = activity;
        this.mList = list;
        this.screenWidth = PhoneUtils.getScreenWidth();
    }

    @Override
    public VipCourseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        switch (viewType) {
            case TYPE_ITEM:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vip_course, parent, false);
                break;
            case TYPE_FOOTER:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_foot_view, parent, false);
                break;
            case TYPE_EMPTY:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_layout, parent, false);
        }
        return new ViewHolder(v, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        int type = TYPE_ITEM;
        // A count of 1 means the course list is empty, so the single row is the empty placeholder.
        // Otherwise only the last position differs: with 3 courses, positions 0 to 2 are items and
        // position 3 is the footer, or the empty layout once loading is dismissed.
        if (getItemCount() == 1) {
            type = TYPE_EMPTY;
        } else if (position + 1 == getItemCount()) {
            type = isHiddenProgress ? TYPE_EMPTY : TYPE_FOOTER;
        }
        return type;
    }

    @Override
    public void onBindViewHolder(VipCourseAdapter.ViewHolder holder, final int position) {
        // Row fields are touched only for TYPE_ITEM, because footer and empty holders were never
        // bound and their view fields stay null.
        switch (getItemViewType(position)) {
            case TYPE_ITEM:
                final MemberCourseListModel model = mList.get(position);
                holder.itemCourseVipCover.setImageURI(model.photo);
                holder.itemCourseVipTitle.setText(model.title);
                holder.itemCourseVipDescription.setText(model.content);

                // Reads model.teacher without a null check, so each course needs a teacher. Name
                // and title are joined by a middle dot.
                String userName = model.teacher.name + "·" + model.teacher.title;
                holder.itemCourseVipUserName.setText(userName);

                holder.itemCourseVipWatchTimes.setText(model.play_number + "次");

                // course_number must be a decimal integer string or parseInt throws. The displayed
                // count is raised to at least one, so "0" shows as one lesson.
                int courseNum = Integer.parseInt(model.course_number);
                courseNum = Math.max(1, courseNum);
                holder.itemCourseVipTimeLast.setText("共" + courseNum + "节 · 总时长" + model.duration);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (PreferenceUtils.isLogin()) {
                            int courseNum = Integer.parseInt(model.course_number);
                            // A lesson count of zero is treated as a single-lesson course. Any
                            // other count, including 1, opens the multi-lesson screen.
                            if (courseNum == 0) {
                                singleVipCourseDetail(model.id);
                            } else {
                                multiVipCourseDetail(model.id);
                            }
                        } else {
                            LoginActivity.loginPage(mActivity, 0);
                        }
                    }
                });

                holder.itemCourseVipMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            // position is the value captured when this row was bound. is_favorite
                            // becomes a boolean by comparing it with 1.
                            mListener.onMoreClick(position, model.id, model.is_favorite == 1, model.title, model.content, model.photo);
                        }
                    }
                });
                break;
            case TYPE_FOOTER:
                break;
            case TYPE_EMPTY:
                break;
        }
        // Runs for every row type. The last position, when there are more than ten rows in total
        // (ten or more courses), requests the next page. With 10 courses the count is 11, so
        // binding position 10 calls onLoadMore. It fires again whenever that row is rebound while
        // isHiddenProgress stays false.
        if (position + 1 == getItemCount() && getItemCount() > 10 && !isHiddenProgress) {
            if (mListener != null) {
                mListener.onLoadMore();
            }
        }
    }

    @Override
    public int getItemCount() {
        // The extra one reserves the trailing footer or empty row.
        return mList.size() + 1;
    }

    /**
     * Only flips the flag. Rows pick it up the next time they are typed and bound.
     */
    public void dismissLoading() {
        this.isHiddenProgress = true;
    }

    public void showLoading() {
        this.isHiddenProgress = false;
    }

    private void singleVipCourseDetail(int id) {
        Intent intent = new Intent(mActivity, VipSingleCourseActivity.class);
        intent.putExtra("id", id);
        mActivity.startActivity(intent);
    }

    private void multiVipCourseDetail(int id) {
        Intent intent = new Intent(mActivity, VipMultiCourseActivity.class);
        intent.putExtra("id", id);
        mActivity.startActivity(intent);
    }

    /**
     * Implemented by the host screen to act on the more icon and to fetch further courses.
     */
    public interface AdapterListener {
        void onMoreClick(int position, int id, boolean isFavorite, String title, String content, String photo);

        void onLoadMore();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_course_vip_cover)
        SimpleDraweeView itemCourseVipCover;
        @BindView(R.id.item_course_vip_title)
        TextView itemCourseVipTitle;
        @BindView(R.id.item_course_vip_description)
        TextView itemCourseVipDescription;
        @BindView(R.id.item_course_vip_user_name)
        TextView itemCourseVipUserName;
        @BindView(R.id.item_course_vip_watch_times)
        TextView itemCourseVipWatchTimes;
        @BindView(R.id.item_course_vip_time_last)
        TextView itemCourseVipTimeLast;
        @BindView(R.id.item_course_vip_more)
        ImageView itemCourseVipMore;
        @BindView(R.id.item_course_vip_watch_times_layout)
        LinearLayout itemCourseVipWatchTimesLayout;

        /**
         * Views are bound only for item rows. For footer and empty rows the annotated fields
         * remain null.
         */
        public ViewHolder(View itemView, int type) {
            super(itemView);
            switch (type) {
                case TYPE_ITEM:
                    ButterKnife.bind(this, itemView);
                    break;
            }
        }
    }
}
