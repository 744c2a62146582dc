/*
 * Adapts a shared list of brand articles for a RecyclerView and adds one trailing row after the
 * data. getItemViewType turns that last row into a loading footer or an empty placeholder
 * depending on isHiddenProgress, and an empty list shows only the placeholder. Binding the last
 * row asks the listener for another page. The owner calls dismissLoading or showLoading after each
 * page to stop or resume that.
 */
package com.lorleto.shoutalliance.ui.industry.brand;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.model.IndustryInfoItemModel;
import com.lorleto.shoutalliance.ui.industry.information.detail.InformationDetailActivity;
import com.lorleto.shoutalliance.utils.PhoneUtils;

import java.util.List;

public class BrandAdapter extends RecyclerView.Adapter<BrandAdapter.ViewHolder>{
    private static final String TAG = BrandAdapter.class.getSimpleName();

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_EMPTY = 2;
    private static final float DEFAULT_RADIO = 0.5f;//默认的宽高比例
    private int screenWidth;//屏幕的宽度
    /**
     * Starts false, so the footer shows until the owner calls dismissLoading. Once it is true, the
     * trailing row uses the empty layout and onLoadMore stops firing.
     */
    private boolean isHiddenProgress = false;//是否显示显示加载更多的进度条
    private AdapterListener mListener;

    public void setAdapterListener(AdapterListener listener){
        mListener = listener;
    }

    private Activity mActivity;
    /**
     * The caller's list is kept by reference. BrandActivity mutates it and then notifies the
     * adapter, so reads here always see the current contents.
     */
    private List<IndustryInfoItemModel> mList;
    public BrandAdapter(Activity activity,List<IndustryInfoItemModel> list){
        mActivity = activity;
        mList = list;
        screenWidth = PhoneUtils.getScreenWidth();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // v stays null only for a view type that getItemViewType never returns; it returns only
        // the three handled types.
        View v = null;
        switch (viewType) {
            case TYPE_ITEM:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_brand, parent, false);
                break;
            case TYPE_FOOTER:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_foot_view, parent, false);
                break;
            case TYPE_EMPTY:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_layout, parent, false);
                break;
            default:
                break;
        }
        return new ViewHolder(v, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // With an empty mList the count is 1, so that single row is the empty layout rather than a
        // footer, whatever isHiddenProgress is.
        if (getItemCount() == 1){
            return TYPE_EMPTY;
        } else {
            // Example: 4 articles give a count of 5. Positions 0 to 3 are items, and position 4 is
            // the footer, or the empty layout once loading is hidden.
            if (position + 1 == getItemCount()) {
                return isHiddenProgress ? TYPE_EMPTY : TYPE_FOOTER;
            } else {
                return TYPE_ITEM;
            }
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        int viewType = getItemViewType(i);
        switch (viewType){
            case TYPE_ITEM:
                // Only positions below mList.size() are typed as items, so this get cannot go out
                // of range.
                final IndustryInfoItemModel model = mList.get(i);
                holder.industryAppreciateImage1.setImageURI(model.photo);
                holder.industryAppreciateTitle1.setText(model.title);
                // The listener is set again on every bind so that a recycled holder opens the
                // article of its current row, not of an earlier one.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        InformationDetailActivity.toInformationDetailPage(mActivity,model.id);
                    }
                });
                break;
            default:
                break;
        }
        // Binding the trailing row triggers the next page, but only once more than 10 rows are
        // shown, so a short first page never pages; repeated binds of that row before the reply
        // can request the same page twice, and BrandActivity drops the second reply.
        if (i + 1 == getItemCount()
                && getItemCount() > 10
                && !isHiddenProgress
                && mListener != null){
            mListener.onLoadMore();//加载更多
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer or empty slot. That makes the count at least 1 even with no
        // data.
        return mList.size() + 1;//判断是否是加载更多的类型
    }

    public void dismissLoading(){
        isHiddenProgress = true;
    }

    public void showLoading(){
        isHiddenProgress = false;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.industry_appreciate_image_1)
        SimpleDraweeView industryAppreciateImage1;
        @BindView(R.id.industry_appreciate_title_1)
        TextView industryAppreciateTitle1;

        /**
         * Only item holders are bound. Footer and empty holders keep null image and title fields,
         * so they must never reach the TYPE_ITEM branch of onBindViewHolder.
         */
        public ViewHolder(View itemView,int viewType) {
            super(itemView);
            switch (viewType){
                case TYPE_ITEM:
                    ButterKnife.bind(this,itemView);
            }
        }
    }

    /**
     * 接口回调
     */
    public interface AdapterListener{
        void onLoadMore();//加载更多
    }
}
