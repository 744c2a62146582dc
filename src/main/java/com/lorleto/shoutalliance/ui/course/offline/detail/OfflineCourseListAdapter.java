/*
 * Lists a course schedule in a RecyclerView, one row per OfflineCoursePlanModel: a date heading
 * above a stack of OfflineScheduleLayout rows. Each SinglePlanModel adds one row per content
 * string, with its time title only on the first. For example, time T with contents [a, b] gives
 * the rows (T, a) and ("", b). Every row uses the same item layout, whatever the view type.
 */
package com.lorleto.shoutalliance.ui.course.offline.detail;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.model.OfflineCoursePlanModel;
import com.lorleto.shoutalliance.widget.OfflineScheduleLayout;

import java.util.List;

public class OfflineCourseListAdapter extends RecyclerView.Adapter<OfflineCourseListAdapter.ViewHolder> {
    private static final String TAG = OfflineCourseListAdapter.class.getSimpleName();

    // 默认宽高比
    private static final float DEFAULT_RADIO = 0.5f;

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_EMPTY = 2;
    private List<OfflineCoursePlanModel> mList;

    private Activity mActivity;

    /**
     * Keeps the given list itself rather than a copy, so changes to it show after a notify call;
     * getItemCount reads its size.
     */
    public OfflineCourseListAdapter(Activity activity, List<OfflineCoursePlanModel> list) {
        mActivity = activity;
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without attaching, because the RecyclerView attaches the item view itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_offline_course_list, parent, false);
            return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OfflineCoursePlanModel model = mList.get(position);
        Log.e(TAG, "onBindViewHolder: " + new Gson().toJson(model));
        holder.offlineCourseDatePlan.setText(model.dateTitle);
        // 复用的holder需先清除之前添加的日程
        holder.offlineCourseListLayout.removeAllViews();
        // Schedule views are rebuilt on every bind, one for each content string across all time
        // slots.
        for (int i = 0; i < model.singlePlanModels.size(); i++) {
            OfflineCoursePlanModel.SinglePlanModel singlePlanModel = model.singlePlanModels.get(i);
            for (int j = 0; j < singlePlanModel.content.size(); j++) {
                String content = singlePlanModel.content.get(j);
                OfflineScheduleLayout layout = new OfflineScheduleLayout(mActivity);
                // Only the first content of a slot carries the time title, so each time appears
                // once per slot.
                if (j == 0) {
                    layout.setContent(singlePlanModel.timeTitle, content);
                } else {
                    layout.setContent("", content);
                }
                holder.offlineCourseListLayout.addView(layout);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.offline_course_date_plan)
        TextView offlineCourseDatePlan;
        @BindView(R.id.offline_course_list_layout)
        LinearLayout offlineCourseListLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binds the two fields against the item view.
            ButterKnife.bind(this, itemView);
        }

    }


}
