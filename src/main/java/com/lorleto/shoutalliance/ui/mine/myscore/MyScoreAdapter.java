/*
 * RecyclerView adapter over a MessageModel list with one extra trailing position. That last
 * position shows a loading footer, or the empty layout when the list is empty or progress is
 * hidden. Binding the last position of a list longer than ten entries asks the listener to load
 * more, unless progress is hidden. dismissLoading and showLoading only flip the flag, so the
 * change shows when positions are bound again.
 */
package com.lorleto.shoutalliance.ui.mine.myscore;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.interfaces.OnRecyclerListener;
import com.lorleto.shoutalliance.model.MessageModel;

import java.util.List;

public class MyScoreAdapter extends RecyclerView.Adapter<MyScoreAdapter.ViewHolder> {
    private static final String TAG = MyScoreAdapter.class.getSimpleName();
    private Activity mActivity;
    private List<MessageModel> mList;

    /**
     * View type constants: item 0, footer 1, empty 2.
     */
    private static final int TYPE_ITEM = 0x00;
    private static final int TYPE_FOOTER = TYPE_ITEM + 1;
    private static final int TYPE_EMPTY = TYPE_FOOTER + 1;
    private boolean isHiddenProgress = false;

    private OnRecyclerListener mListener;

    public MyScoreAdapter(Activity activity, List<MessageModel> list) {
        this.mActivity = activity;
        this.mList = list;
    }

    @Override
    public MyScoreAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        switch (viewType) {
            case TYPE_ITEM:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_my_score, parent, false);
                break;
            case TYPE_FOOTER:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.recycler_foot_view, parent, false);
                break;
            case TYPE_EMPTY:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.empty_layout, parent, false);
                break;
        }
        return new ViewHolder(v, viewType);
    }

    @Override
    public void onBindViewHolder(MyScoreAdapter.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_ITEM:
                MessageModel temp = mList.get(position);

                break;
        }
        // The count includes the footer slot. For example, 10 entries give a count of 11, so
        // binding position 10 calls onLoadMore; 9 entries give 10, which is not above ten, so
        // nothing is called.
        if ((position + 1) == getItemCount() && getItemCount() > 10) {
            if (!isHiddenProgress && mListener != null) {
                mListener.onLoadMore();
            }
        }
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the footer or empty slot, so an empty list still has one position.
        return mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        int itemCount = getItemCount();
        // A count of 1 means no entries, so the only position shows the empty layout. For example,
        // with 3 entries the count is 4: positions 0–2 are items and position 3 is the footer, or
        // the empty layout when progress is hidden.
        if (itemCount == 1) {
            return TYPE_EMPTY;
        } else if ((position + 1) == itemCount) {
            return isHiddenProgress ? TYPE_EMPTY : TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    public void dismissLoading() {
        isHiddenProgress = true;
    }

    public void showLoading() {
        isHiddenProgress = false;
    }

    public void setListener(OnRecyclerListener listener) {
        mListener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.score_title)
        TextView scoreTitle; // 积分标题
        @BindView(R.id.score_text)
        TextView scoreText; // 积分
        @BindView(R.id.score_layout)
        FrameLayout scoreLayout; // 布局

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            // Only item rows are bound; for the footer and empty types the three fields stay null.
            switch (viewType) {
                case TYPE_ITEM:
                    ButterKnife.bind(this, itemView);
                    break;
            }
        }
    }
}
