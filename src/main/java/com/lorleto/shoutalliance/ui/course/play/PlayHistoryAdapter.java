/*
 * Lists play-history entries in a RecyclerView, with one extra row after the list. That row is a
 * loading footer while showLoading is in effect and an empty layout otherwise, and with no data it
 * is the only row and always empty. The entry whose id equals the id given at construction is
 * drawn red with the selected icon. Clicks report positions to the listener, and binding the last
 * row of a list of ten or more entries asks it to load more while loading is shown. The list is
 * held by reference, so the owner's later additions appear after a notify call.
 */
package com.lorleto.shoutalliance.ui.course.play;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.interfaces.OnRecyclerListener;
import com.lorleto.shoutalliance.model.PlayHistoryModel;
import com.lorleto.shoutalliance.utils.ObjectUtils;

import java.util.List;

public class PlayHistoryAdapter extends RecyclerView.Adapter<PlayHistoryAdapter.ViewHolder> {

    private static final String TAG = PlayHistoryAdapter.class.getSimpleName();

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_EMPTY = 2;
    private Activity mActivity;
    private OnRecyclerListener mListener;
    private List<PlayHistoryModel> mList;
    /**
     * Compared with each model.id through TextUtils.equals to mark the current entry.
     */
    private String mId;

    /**
     * Starts hidden, so the trailing row is TYPE_EMPTY until showLoading is called.
     */
    private boolean isHiddenProgress = true;

    public PlayHistoryAdapter(Activity activity, List<PlayHistoryModel> list, String current_id) {
        mActivity = activity;
        mList = list;
        mId = current_id;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        switch (viewType) {
            case TYPE_ITEM:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_play_history, parent, false);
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
        // The holder binds views only for TYPE_ITEM; footer and empty holders keep null view
        // fields.
        return new ViewHolder(v, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case TYPE_EMPTY:

                break;
            case TYPE_ITEM:
                // Item rows come only before the trailing row, so position is always within mList
                // here.
                PlayHistoryModel model = mList.get(position);

                if (TextUtils.equals(model.id, mId)) {
                    holder.itemPlayTitle.setTextColor(ContextCompat.getColor(mActivity, R.color.text_red_color));
                    holder.itemPlayIcon.setImageDrawable(ContextCompat.getDrawable(mActivity, R.mipmap.play_list_selected));
                } else {
                    holder.itemPlayTitle.setTextColor(ContextCompat.getColor(mActivity, R.color.text_gray_dark));
                    holder.itemPlayIcon.setImageDrawable(ContextCompat.getDrawable(mActivity, R.mipmap.play_list_unselected));
                }

                holder.itemPlayTitle.setText(model.title);
                holder.itemPlayTime.setText(model.duration);


                // The listener is read at click time, so one set after binding still gets clicks;
                // the position is the one captured when this row was bound.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ObjectUtils.nonNull(mListener)) {
                            mListener.onItemClick(position);
                        }
                    }
                });

                break;
            case TYPE_FOOTER:

                break;
        }


        // getItemCount above 10 means at least 10 entries, e.g. 10 entries make 11 rows and
        // binding position 10 calls onLoadMore. This fires again each time that row is rebound
        // while loading is shown.
        if (position + 1==getItemCount() && getItemCount()>10 && !isHiddenProgress && mListener!=null) {
            mListener.onLoadMore();
        }
    }


    @Override
    public int getItemCount() {
        // Always one more than the list size, for the trailing footer or empty row.
        return mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list leaves one row, which is the empty layout whatever the loading flag says.
        if (getItemCount() == 1) {
            return TYPE_EMPTY;
        }

        // The extra last row is the loading footer while loading, otherwise an empty row
        if (position + 1 == getItemCount()) {
            return isHiddenProgress ? TYPE_EMPTY : TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_play_icon)
        ImageView itemPlayIcon;
        @BindView(R.id.item_play_title)
        TextView itemPlayTitle;
        @BindView(R.id.item_play_time)
        TextView itemPlayTime;

        public ViewHolder(View itemView,int viewType) {
            super(itemView);
            switch (viewType) {
                case TYPE_ITEM:
                    ButterKnife.bind(this, itemView);
                    break;
                case TYPE_FOOTER:

                    break;
                case TYPE_EMPTY:

                    break;
            }
        }


    }


    /**
     * Only flips the flag; without a notify call the trailing row keeps its type until it is
     * rebound.
     */
    public void dismissLoading() {
        isHiddenProgress = true;

    }

    public void showLoading() {
        isHiddenProgress = false;
    }

    public void setListener(OnRecyclerListener listener) {
        mListener = listener;
    }
}
