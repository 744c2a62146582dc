/*
 * Shows search history strings as one-line rows and reports each tap by its position to an
 * optional listener. Until a listener is set, taps are ignored. Each bind captures the row's
 * position at that moment and passes it to onItemClick, so the caller looks the position up in its
 * own list.
 */
package com.lorleto.shoutalliance.ui.search;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorleto.shoutalliance.R;

import java.util.List;

/**
 * 搜索历史列表：每条记录一行，点击交给 AdapterListener
 */
public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.ViewHolder> {

    private Activity mActivity;
    private List<String> mList;
    private AdapterListener mListener;

    public SearchHistoryAdapter(Activity activity, List<String> list) {
        this.mActivity = activity;
        this.mList = list;
    }

    /**
     * Passing null stops taps from being reported.
     */
    public void setAdapterListener(AdapterListener listener) {
        this.mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates from the activity rather than from the parent's context. attachToRoot is false
        // because RecyclerView adds the row itself.
        View v = LayoutInflater.from(mActivity).inflate(R.layout.item_search_history, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.text.setText(mList.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is checked at click time, not at bind time, so a listener set after
                // binding still receives taps.
                if (mListener != null) {
                    mListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView text;

        public ViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.item_search_history_text);
        }
    }

    public interface AdapterListener {
        void onItemClick(int position);
    }
}
