/*
 * Shows MiniCourseOrderModel entries from a list the caller owns in a RecyclerView, with one extra
 * trailing row. getItemViewType makes that last row either a loading footer or an empty
 * placeholder, depending on isHiddenProgress. onBindViewHolder fills each entry's cover, title and
 * time, and a tap on the row opens MiniCourseDetailActivity. Binding the last row can ask the
 * AdapterListener for another page.
 */
package com.lorleto.shoutalliance.ui.mine.boughtcourse;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.model.MiniCourseOrderModel;
import com.lorleto.shoutalliance.ui.course.good.gooddetail.GoodCourseDetailActivity;
import com.lorleto.shoutalliance.ui.course.mini.detail.MiniCourseDetailActivity;

import java.util.List;

public class BoughtCourseAdapter extends RecyclerView.Adapter<BoughtCourseAdapter.ViewHolder> {

    private static final String TAG = BoughtCourseAdapter.class.getSimpleName();
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_EMPTY = 2;
    private static final float DEFAULT_RADIO = 0.5f;
    private List<MiniCourseOrderModel> mList;
    private AdapterListener mListener;

    public void setAdapterListener(AdapterListener listener) {
        this.mListener = listener;
    }

    private boolean isHiddenProgress = false;

    private Activity mActivity;
    public BoughtCourseAdapter(Activity activity, List<MiniCourseOrderModel> list) {
        this.mActivity = activity;
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        switch (viewType) {
            case TYPE_ITEM:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bought_article, parent, false);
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
        // When the list is empty, only the trailing row exists, so it becomes the empty layout.
        if (getItemCount() == 1) {
            return TYPE_EMPTY;
        }
        // With 5 entries the count is 6: positions 0 to 4 are items, and position 5 is the footer,
        // or the empty layout after dismissLoading.
        if ((position + 1) == getItemCount()) {
            return isHiddenProgress ? TYPE_EMPTY : TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_ITEM:
                final MiniCourseOrderModel model = mList.get(position);
                holder.itemFavouriteCover.setImageURI(model.photo);
                holder.itemFavouriteTitle.setText(model.title);
                // create_time is shown exactly as received, with no formatting.
                holder.itemFavouriteTime.setText(model.create_time);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MiniCourseDetailActivity.jumpToMiniCourseDetail(mActivity, model.id);
                    }
                });
                break;
        }
        // Load-more fires only from the trailing row, and only when there are more than 10 rows
        // and the footer is showing. For example, 10 entries (count 11) qualify, while 9 entries
        // (count 10) do not.
        if ((position + 1) == getItemCount() && getItemCount() > 10 && !isHiddenProgress) {
            if (mListener != null) {
                mListener.onLoadMore();
            }
        }

    }

    @Override
    public int getItemCount() {
        // The added 1 is the footer or empty row, so this is at least 1 even for an empty list.
        return mList.size() + 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_favourite_cover)
        SimpleDraweeView itemFavouriteCover;
        @BindView(R.id.item_favourite_title)
        TextView itemFavouriteTitle;
        @BindView(R.id.item_favourite_time)
        TextView itemFavouriteTime;
        @BindView(R.id.item_industry_info_layout)
        LinearLayout itemIndustryInfoLayout;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            // Footer and empty rows skip binding, so their view fields stay null, and
            // onBindViewHolder touches them only for TYPE_ITEM.
            switch (viewType) {
                case TYPE_ITEM:
                    ButterKnife.bind(this, itemView);
                    break;
            }
        }
    }

    /**
     * This only sets the flag. The last row switches layout after the caller notifies the adapter,
     * and load-more checks stop at the next bind.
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

    /**
     * Its single method is called from onBindViewHolder when the trailing row is bound under the
     * conditions above.
     */
    public interface AdapterListener {
        public void onLoadMore();
    }
}
