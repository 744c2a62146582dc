/*
 * Adapts a list of course orders to a RecyclerView and always adds one extra row at the end. That
 * last row uses the empty layout when the list is empty or when dismissLoading has turned loading
 * off; otherwise it is a loading footer. Binding that footer fires the listener's onLoadMore once
 * the list holds enough rows. showLoading and dismissLoading only flip a flag, so the caller must
 * notify the adapter afterwards for the last row to change.
 */
package com.lorleto.shoutalliance.ui.mine.studyhistory;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.interfaces.OnRecyclerListener;
import com.lorleto.shoutalliance.model.CourseOrderModel;

import java.util.List;

public class StudyHistoryPagerAdapter extends RecyclerView.Adapter<StudyHistoryPagerAdapter.ViewHolder> {
    private final static int TYPE_ITEM = 0;
    private final static int TYPE_FOOTER = 1; //显示加载更多
    private final static int TYPE_EMPTY = 2;  //显示空布局
    private static final String TAG = StudyHistoryPagerAdapter.class.getSimpleName();
    /**
     * When true, the trailing row renders as the empty layout and onLoadMore is never fired.
     */
    private boolean isHiddenProgress = false;
    private OnRecyclerListener mListener;
    private List<CourseOrderModel> mList;
    private Activity mActivity;
    private int mCourseType;

    public StudyHistoryPagerAdapter(Activity mActivity, List<CourseOrderModel> mList, int courseType) {
        this.mActivity = mActivity;
        this.mList = mList;
        this.mCourseType = courseType;
    }


    @Override
    public StudyHistoryPagerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case TYPE_ITEM:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_study_history_list, parent, false);
                break;
            case TYPE_FOOTER:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_foot_view, parent, false);
                break;
            case TYPE_EMPTY:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_layout, parent, false);
                break;
        }
        return new ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_ITEM:
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                break;
        }
        // Load-more fires only while binding the trailing row, and only when there are more than
        // 10 rows in total, i.e. at least 10 items. With 10 items the count is 11 and binding
        // position 10 calls onLoadMore; with 9 items the count of 10 never qualifies.
        if (position + 1 == getItemCount() && getItemCount() > 10 && !isHiddenProgress && mListener != null) {
            mListener.onLoadMore();
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer or empty row, so an empty list still yields one row.
        return mList.size() + 1;
    }


    @Override
    public int getItemViewType(int position) {
        // A count of 1 means mList is empty, so the single row is the empty layout regardless of
        // the flag.
        if (getItemCount() == 1) {
            return TYPE_EMPTY;
        } else if (position + 1 == getItemCount()) {
            if (isHiddenProgress) {
                return TYPE_EMPTY;
            }
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    public void dismissLoading() {
        isHiddenProgress = true;
    }

    public void showLoading() {
        isHiddenProgress = false;
    }

    public void setListener(OnRecyclerListener mListener) {
        this.mListener = mListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            // ButterKnife binding is done only for item rows; footer and empty rows are shown as
            // inflated.
            switch (viewType) {
                case TYPE_ITEM:
                    ButterKnife.bind(this, itemView);
                    break;
            }
        }
    }
}
