/*
 * Renders message rows followed by one trailing row, which shows either a loading footer or an
 * empty layout. The list is the activity's own, and the row count is always its size plus one.
 * showLoading and dismissLoading set isHiddenProgress, which decides whether that last row shows a
 * spinner. Binding the last row when there are more than ten rows asks the listener for the next
 * page.
 */
package com.lorleto.shoutalliance.ui.mine.mymessage;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.interfaces.OnRecyclerListener;
import com.lorleto.shoutalliance.model.MessageModel;

import java.util.List;

public class MyMessageAdapter extends RecyclerView.Adapter<MyMessageAdapter.ViewHolder> {

    private static final String TAG = MyMessageAdapter.class.getSimpleName();

    private Activity mActivity;
    private List<MessageModel> mList;
    /**
     * True once the last page has arrived. It turns the trailing footer into an empty layout and
     * stops load-more callbacks.
     */
    private boolean isHiddenProgress = false;

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_EMPTY = 2;

    private OnRecyclerListener mListener;

    public MyMessageAdapter(Activity activity, List<MessageModel> list) {
        mActivity = activity;
        mList = list;
    }

    @Override
    public MyMessageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        switch (viewType) {
            case TYPE_ITEM:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false);
                break;
            case TYPE_FOOTER:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_foot_view, parent, false);
                break;
            case TYPE_EMPTY:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_layout, parent, false);
                break;
        }
        // viewType decides whether the holder binds its text views.
        return new MyMessageAdapter.ViewHolder(v, viewType);
    }

    @Override
    public void onBindViewHolder(MyMessageAdapter.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case TYPE_ITEM:
                final MessageModel model = mList.get(position);

                holder.itemMessageTitle.setText(model.title);
                holder.itemMessageContent.setText(model.content);
                holder.itemMessageTime.setText(model.create_time);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the position as it was when this row was bound.
                        mListener.onItemClick(position);
                    }
                });
                break;
        }
        // Fires when the trailing row is bound, but only once the list holds ten or more messages.
        // For example, 10 messages give a count of 11, so binding position 10 requests the next
        // page, while 9 messages give 10 and never trigger it.
        if ((position + 1) == getItemCount() && getItemCount() > 10 && !isHiddenProgress && mListener != null) {
            mListener.onLoadMore();
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer or empty row.
        return mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list shows only the empty layout, whatever isHiddenProgress says.
        if (getItemCount() == 1) {
            return TYPE_EMPTY;
        }
        if ((position + 1) == getItemCount()) {
            if (isHiddenProgress) {
                return TYPE_EMPTY;
            } else {
                return TYPE_FOOTER;
            }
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

    public void setListener(OnRecyclerListener listener) {
        mListener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_message_title)
        TextView itemMessageTitle;
        @BindView(R.id.item_message_content)
        TextView itemMessageContent;
        @BindView(R.id.item_message_time)
        TextView itemMessageTime;


        public ViewHolder(View itemView, int viewType) {
            super(itemView);

            // Only item rows bind the text views. Footer and empty holders leave them null, and
            // onBindViewHolder touches them only for TYPE_ITEM.
            switch (viewType) {
                case TYPE_ITEM:
                    ButterKnife.bind(this, itemView);
                    break;
                default:
            }
        }
    }
}
