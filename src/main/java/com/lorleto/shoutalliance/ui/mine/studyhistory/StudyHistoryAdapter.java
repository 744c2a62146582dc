/*
 * Adapts study-history records to a list whose final row is never a record: it shows a loading
 * spinner while more pages may come, or an empty layout once loading is dismissed or when there
 * are no records. The owner switches between the two with showLoading and dismissLoading. Binding
 * the last row once there are ten or more records asks the listener for the next page. Clicking a
 * record opens the course page chosen from its pid and cid, then notifies the listener.
 */
package com.lorleto.shoutalliance.ui.mine.studyhistory;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.interfaces.OnRecyclerListener;
import com.lorleto.shoutalliance.model.CourseRecordModel;
import com.lorleto.shoutalliance.ui.course.good.gooddetail.GoodMultiCourseActivity;
import com.lorleto.shoutalliance.ui.course.good.gooddetail.GoodSingleCourseActivity;
import com.lorleto.shoutalliance.ui.course.mini.detail.MiniCourseDetailActivity;
import com.lorleto.shoutalliance.ui.course.offline.detail.OfflineCourseDetailActivity;
import com.lorleto.shoutalliance.ui.course.vip.vipdetail.VipMultiCourseActivity;
import com.lorleto.shoutalliance.ui.course.vip.vipdetail.VipSingleCourseActivity;

import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 学习记录列表：末尾一项为加载中或空布局，点击一行按 pid（0 微课、1 会员、2 精品、3 线下）与 cid（0 单课、1 多课）打开课程。
 */
public class StudyHistoryAdapter extends RecyclerView.Adapter<StudyHistoryAdapter.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_EMPTY = 2;

    /**
     * When true, the last row shows the empty layout instead of the spinner, and load-more
     * requests stop.
     */
    private boolean isHiddenProgress = false;
    private Activity mActivity;
    private List<CourseRecordModel> mList;
    private OnRecyclerListener mListener;

    public StudyHistoryAdapter(Activity activity, List<CourseRecordModel> list) {
        this.mActivity = activity;
        this.mList = list;
    }

    public void setListener(OnRecyclerListener listener) {
        this.mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_ITEM ? R.layout.item_study_history_list
                : viewType == TYPE_FOOTER ? R.layout.recycler_foot_view : R.layout.empty_layout;
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false), viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // With no records, only the extra row exists, so it shows the empty layout whatever the
        // loading state is.
        if (getItemCount() == 1) {
            return TYPE_EMPTY;
        }
        // Example: three records give a count of four, so position 3 is the footer and positions 0
        // to 2 are records.
        if (position + 1 == getItemCount()) {
            return isHiddenProgress ? TYPE_EMPTY : TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_ITEM) {
            final CourseRecordModel model = mList.get(position);
            holder.itemStudyHistoryCover.setImageURI(model.photo);
            holder.itemStudyHistoryTitle.setText(model.title);
            holder.itemStudyHistoryRecord.setText(model.record == null ? "" : model.record.title);
            holder.itemStudyHistoryTime.setText(model.update_time);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The course opens first; the listener then gets the position captured when
                    // this row was bound.
                    openCourse(model);
                    if (mListener != null) {
                        mListener.onItemClick(position);
                    }
                }
            });
        }
        //最后一项需加载更多
        if (position + 1 == getItemCount() && getItemCount() > 10 && !isHiddenProgress && mListener != null) {
            mListener.onLoadMore();
        }
    }

    @Override
    public int getItemCount() {
        // One more than the number of records, for the footer or empty row.
        return mList.size() + 1;
    }

    public void dismissLoading() {
        isHiddenProgress = true;
    }

    public void showLoading() {
        isHiddenProgress = false;
    }

    private void openCourse(CourseRecordModel model) {
        // pid 0 goes through the mini-course helper rather than through an Intent with an "id"
        // extra.
        if (model.pid == 0) {
            MiniCourseDetailActivity.jumpToMiniCourseDetail(mActivity, model.id);
            return;
        }
        Class<?> target = null;
        if (model.pid == 1) {
            target = model.cid == 0 ? VipSingleCourseActivity.class : VipMultiCourseActivity.class;
        } else if (model.pid == 2) {
            target = model.cid == 0 ? GoodSingleCourseActivity.class : GoodMultiCourseActivity.class;
        } else if (model.pid == 3) {
            target = OfflineCourseDetailActivity.class;
        }
        // Any other pid leaves target null, so the click opens nothing.
        if (target != null) {
            Intent intent = new Intent(mActivity, target);
            intent.putExtra("id", model.id);
            mActivity.startActivity(intent);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_study_history_cover)
        SimpleDraweeView itemStudyHistoryCover;
        @BindView(R.id.item_study_history_title)
        TextView itemStudyHistoryTitle;
        @BindView(R.id.item_study_history_record)
        TextView itemStudyHistoryRecord;
        @BindView(R.id.item_study_history_time)
        TextView itemStudyHistoryTime;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            // Footer and empty layouts lack these views, so only record rows are bound; in other
            // holders these fields stay null.
            if (viewType == TYPE_ITEM) {
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
