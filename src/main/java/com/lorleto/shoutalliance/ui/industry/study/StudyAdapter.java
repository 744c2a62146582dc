/*
 * Shows the activity's article list as item rows plus one trailing row, which is either a loading
 * footer or an empty layout. The trailing row is always present, so the count is the list size
 * plus one. The activity sets isHiddenProgress after each page through showLoading and
 * dismissLoading, and getItemViewType reads it to choose the trailing row's type. Binding the last
 * row asks the listener to load more, and tapping a row's more button passes that row's article
 * data to the listener.
 */
package com.lorleto.shoutalliance.ui.industry.study;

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
import com.lorleto.shoutalliance.model.IndustryInfoItemModel;
import com.lorleto.shoutalliance.ui.industry.information.detail.InformationDetailActivity;
import com.lorleto.shoutalliance.utils.PhoneUtils;

import java.util.List;

public class StudyAdapter extends RecyclerView.Adapter<StudyAdapter.ViewHolder> {

    private static final String TAG = StudyAdapter.class.getSimpleName();
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    /**
     * Used both for a list with no articles and for the last row once no more pages are expected.
     */
    private static final int TYPE_EMPTY = 2;

    /**
     * Set once a page came back short; the trailing row then shows the empty layout and load-more
     * stops.
     */
    private boolean isHiddenProgress = false;
    private Activity mActivity;
    /**
     * The activity's own list, held by reference, so the activity's edits show here after it calls
     * notify.
     */
    private List<IndustryInfoItemModel> mList;
    private int screenWidth;
    private AdapterListener mListener;

    public void setAdapterListener(AdapterListener listener) {
        mListener = listener;
    }

    public interface AdapterListener {
        void onLoadMore();
        /**
         * is_favourite is true only when the model's is_favorite is 1; position is the row index
         * at bind time.
         */
        void onMoreClick(int position, int id, boolean is_favourite, String title, String content, String image_url);
    }

    public StudyAdapter(Activity activity, List<IndustryInfoItemModel> list) {
        mActivity = activity;
        this.mList = list;

        screenWidth = PhoneUtils.getScreenWidth();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // getItemViewType produces only these three values, so view is always set here.
        switch (viewType) {
            case TYPE_ITEM:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_study, parent, false);
                break;
            case TYPE_FOOTER:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_foot_view, parent, false);
                break;
            case TYPE_EMPTY:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_layout, parent, false);
                break;
        }
        return new ViewHolder(view , viewType );
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with no articles the count is 1, so position 0 is the empty view. With 3
        // articles the count is 4, positions 0 to 2 are items, and position 3 is the footer or
        // empty view.
        if (getItemCount() == 1 ) return TYPE_EMPTY;
        else if ( position + 1  == getItemCount()) return isHiddenProgress ? TYPE_EMPTY : TYPE_FOOTER;
        else return TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Footer and empty holders have no bound fields, so only item rows are filled.
        switch (getItemViewType(position)) {
            case TYPE_ITEM: {
                // Item rows are never the trailing row, so position is below mList.size() here.
                final IndustryInfoItemModel model = mList.get(position);
                holder.itemStudyCover.setImageURI(model.photo);
                holder.itemStudyTitle.setText(model.title);
                holder.itemStudyTag.setText(model.source);
                holder.itemStudyContent.setText(model.content);
                holder.itemStudyTime.setText(model.create_time);
                holder.itemStudyWatch.setText(String.valueOf(model.read_number));
                holder.itemStudyUpvote.setText(String.valueOf(model.praise_number));

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        InformationDetailActivity.toInformationDetailPage(mActivity, model.id);
                    }
                });

                holder.itemStudyMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            // The position can be stale by the time of the tap; the activity
                            // checks the id before using it.
                            mListener.onMoreClick(position, model.id, model.is_favorite == 1, model.title, model.content, model.photo);
                        }
                    }
                });
                break;
            }
        }

        // Example: 10 articles give a count of 11, so binding position 10 requests more; 5
        // articles give 6, so no request is made. This runs on every bind of the last row, so
        // scrolling back to it can ask again.
        if ((position + 1 == getItemCount()) && (getItemCount() > 10) && !isHiddenProgress && (mListener != null)) {
            mListener.onLoadMore();
        }
    }

    @Override
    public int getItemCount() {
        // The one extra is the trailing row, so the count is never zero.
        return mList.size() + 1;
    }

    /**
     * Sets the flag only; the activity's notifyDataSetChanged afterwards redraws the trailing row.
     */
    public void dismissLoading() {
        isHiddenProgress = true;
    }

    public void showLoading() {
        isHiddenProgress = false;
    }

    private void jumpDetail(int id) {
        Intent intent = new Intent(mActivity, InformationDetailActivity.class);
        intent.putExtra("param_id", id);
        mActivity.startActivity(intent);
    }

    /**
     * Its view fields are bound only for item rows; in footer and empty holders they stay null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.item_study_cover)
        SimpleDraweeView itemStudyCover;
        @BindView(R.id.item_study_title)
        TextView itemStudyTitle;
        @BindView(R.id.item_study_tag)
        TextView itemStudyTag;
        @BindView(R.id.item_study_content)
        TextView itemStudyContent;
        @BindView(R.id.item_study_time)
        TextView itemStudyTime;
        @BindView(R.id.item_study_watch)
        TextView itemStudyWatch;
        @BindView(R.id.item_study_upvote)
        TextView itemStudyUpvote;
        @BindView(R.id.item_study_watch_layout)
        LinearLayout itemStudyWatchLayout;
        @BindView(R.id.item_study_more)
        ImageView itemStudyMore;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            switch (viewType) {
                case TYPE_ITEM:
                    // Footer and empty layouts lack these ids, so binding them would throw.
                    ButterKnife.bind(this, itemView);
                    break;
            }
        }
    }
}
