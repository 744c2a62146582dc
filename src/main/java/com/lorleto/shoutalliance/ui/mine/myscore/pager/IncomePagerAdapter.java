/*
 * Shows a score ledger in a RecyclerView with one extra row after the data, which is either a
 * loading footer or an empty layout. The owning fragment fills the shared list, calls showLoading
 * or dismissLoading, then notifies the adapter. Binding the last row of a list with at least ten
 * entries asks the listener for the next page. Every data row gets the same plus or minus sign,
 * chosen by the income type given at construction.
 */
package com.lorleto.shoutalliance.ui.mine.myscore.pager;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.model.MarkListModel;

import java.util.List;

public class IncomePagerAdapter extends RecyclerView.Adapter<IncomePagerAdapter.ViewHolder> {

    private static final String TAG = IncomePagerAdapter.class.getSimpleName();
    private static final float DEFAULT_RADIO = 0.5f;
    /**
     * When true, the trailing row uses the empty layout instead of the footer and binding it no
     * longer requests more data.
     */
    private boolean isHiddenProgress = false;


    private AdapterListener mListener;

    public void setAdapterListener(AdapterListener Listener) {
        mListener = Listener;
    }

    /**
     * Implemented by the fragment to fetch the next page; invoked only from onBindViewHolder when
     * the trailing row is bound.
     */
    public interface AdapterListener {
        void onLoadMore();
    }

    private Activity mActivity;
    /**
     * Stored by reference, so entries the fragment adds appear after it calls
     * notifyDataSetChanged.
     */
    private List<MarkListModel> mList;
    /**
     * 0 shows "+" on every row; any other value shows "-".
     */
    private int mIncomeType;

    public IncomePagerAdapter(Activity activity, List<MarkListModel> list, int incomeParam) {
        mActivity = activity;
        mList = list;
        mIncomeType = incomeParam;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case TYPE_ITEM: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_income_detail, parent, false);
                break;
            }
            case TYPE_FOOTER: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_foot_view, parent, false);
                break;
            }

            case TYPE_EMPTY: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_layout, parent, false);
                // Returns the same holder the fallthrough return would build, since viewType is
                // TYPE_EMPTY here.
                return new ViewHolder(view, TYPE_EMPTY);
            }
        }
        return new ViewHolder(view, viewType);
    }

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_EMPTY = 2;

    @Override
    public int getItemViewType(int position) {
        // A count of 1 means mList is empty, so the only row is the empty layout even while
        // isHiddenProgress is false.
        if (getItemCount() == 1) {
            return TYPE_EMPTY;
        }
        // Example: with 5 entries the count is 6, positions 0 to 4 are data rows and position 5 is
        // the footer or empty row.
        if (position + 1 == getItemCount()) {
            if (!isHiddenProgress) {
                return TYPE_FOOTER;
            } else {
                return TYPE_EMPTY;
            }
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_ITEM:
                // Position indexes mList directly because the extra row comes after the data, not
                // before it.
                MarkListModel model = mList.get(position);
                holder.itemIncomeScore.setText(model.mark + "");
                holder.itemIncomeTime.setText(model.create_time);
                holder.itemIncomeTitle.setText(model.title);
                if (mIncomeType == 0) {
                    holder.itemIncomeSymbol.setText("+");
                } else {
                    holder.itemIncomeSymbol.setText("-");
                }
                break;
            default:
                break;
        }

        // Count above 10 means at least 10 entries. Example: 10 entries give a count of 11, so
        // binding position 10 triggers a load. A shorter first page never asks for more.
        if (position + 1 == getItemCount() && getItemCount() > 10) {//表示是最后一个item
            if (!isHiddenProgress && mListener != null)
                mListener.onLoadMore();
        }
    }

    @Override
    public int getItemCount() {
        // The extra trailing row keeps the count at least 1 even for an empty list.
        return mList.size() + 1;
    }


    // 加载进度条
    public void dismissLoading() {
        isHiddenProgress = true;
    }

    public void showLoading() {
        isHiddenProgress = false;
    }

    /**
     * Only TYPE_ITEM holders are bound. Footer and empty holders keep the four TextViews null, so
     * only the TYPE_ITEM branch may touch them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_income_title)
        TextView itemIncomeTitle;
        @BindView(R.id.item_income_time)
        TextView itemIncomeTime;
        @BindView(R.id.item_income_symbol)
        TextView itemIncomeSymbol;
        @BindView(R.id.item_income_score)
        TextView itemIncomeScore;

        public ViewHolder(View itemView, int viewType) {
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
}
