/*
 * Lists favourites as rows followed by one extra trailing row, which is either a loading footer or
 * an empty view. The list is held by reference, so the owner edits it and then calls
 * notifyDataSetChanged; dismissLoading and showLoading decide what the trailing row is. Binding
 * the last row of a list with at least ten items asks the listener for the next page. Tapping a
 * row opens a detail screen chosen from mType and the item's pid and cid.
 */
package com.lorleto.shoutalliance.ui.mine.myfavourite;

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
import com.lorleto.shoutalliance.model.MyFavouriteModel;
import com.lorleto.shoutalliance.ui.course.good.gooddetail.GoodMultiCourseActivity;
import com.lorleto.shoutalliance.ui.course.good.gooddetail.GoodSingleCourseActivity;
import com.lorleto.shoutalliance.ui.course.mini.detail.MiniCourseDetailActivity;
import com.lorleto.shoutalliance.ui.course.offline.detail.OfflineCourseDetailActivity;
import com.lorleto.shoutalliance.ui.course.vip.vipdetail.VipMultiCourseActivity;
import com.lorleto.shoutalliance.ui.course.vip.vipdetail.VipSingleCourseActivity;
import com.lorleto.shoutalliance.ui.industry.information.detail.InformationDetailActivity;
import com.lorleto.shoutalliance.ui.login.LoginActivity;
import com.lorleto.shoutalliance.utils.PreferenceUtils;

import java.util.List;

public class MyFavouriteAdapter extends RecyclerView.Adapter<MyFavouriteAdapter.ViewHolder> {

    private static final float DEFAULT_RADIO = 0.5f;

    private static final String TAG = MyFavouriteAdapter.class.getSimpleName();

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_EMPTY = 2;

    /**
     * 是否隐藏加载进度
     */
    private boolean isHiddenProgress = false;

    private Activity mActivity;
    private List<MyFavouriteModel> mList;
    /**
     * Set by the owner; while it is null, binding the last row requests nothing.
     */
    private AdapterListener mListener;
    /**
     * A value of 1 makes taps open course screens; any other value opens the information detail
     * page.
     */
    private int mType;

    public void setAdapterListener(AdapterListener listener) {
        this.mListener = listener;
    }

    /**
     * The list is kept, not copied, so items the owner adds later appear after it calls a notify
     * method.
     */
    public MyFavouriteAdapter(Activity activity, List<MyFavouriteModel> list, int type) {
        this.mActivity = activity;
        this.mList = list;
        this.mType = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        switch (viewType) {
            case TYPE_ITEM:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favourite, parent, false);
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
        // Only item rows get their views bound (see ViewHolder), so footer and empty holders keep
        // null view fields.
        return new ViewHolder(v, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // A count of 1 means mList is empty, so the single row is the empty view whatever
        // isHiddenProgress says.
        if (getItemCount() == 1) {
            return TYPE_EMPTY;
        }
        // The trailing row is the footer while more pages may come, and the empty layout once
        // loading is hidden. For example, 3 items with loading hidden give the types item, item,
        // item, empty.
        if (position + 1 == getItemCount()) {
            return isHiddenProgress ? TYPE_EMPTY : TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_ITEM: {
                // Only positions below mList.size() reach here, since the last position never gets
                // TYPE_ITEM.
                final MyFavouriteModel model = mList.get(position);
                holder.itemFavouriteCover.setImageURI(model.photo);
                holder.itemFavouriteTitle.setText(model.title);
                holder.itemFavouriteTime.setText(model.create_time);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // pid 0 opens the mini course detail. pid 1 and 2 open the VIP and good
                        // course screens, with cid 0 choosing single and cid 1 choosing multi. pid
                        // 3 opens the offline course. Any other pid or cid value makes the tap do
                        // nothing.
                        if (mType == 1) {
                            if (model.pid == 0) {
                                MiniCourseDetailActivity.jumpToMiniCourseDetail(mActivity, model.id);
                            } else if (model.pid == 1) {
                                if (model.cid == 0) {
                                    singleVipCourseDetail(model.id);
                                } else if (model.cid == 1) {
                                    multiVipCourseDetail(model.id);
                                }
                            } else if (model.pid == 2) {
                                if (model.cid == 0) {
                                    singleGoodCourseDetail(model.id);
                                } else if (model.cid == 1) {
                                    multiGoodCourseDetail(model.id);
                                }
                            } else if (model.pid == 3) {
                                offlineCourseDetail(model.id);
                            }
                        } else {
                            InformationDetailActivity.toInformationDetailPage(mActivity, model.id);
                        }


                    }
                });
            }
            break;
            default:
                break;
        }

        //最后一项需加载更多
        if (position + 1 == getItemCount() && getItemCount() > 10 && !isHiddenProgress && mListener != null){
            mListener.onLoadMore();
        }

    }

    @Override
    public int getItemCount() {
        // One row is added for the trailing footer or empty view, so the count is never below 1.
        return mList.size() + 1;
    }

    public void dismissLoading() {
        isHiddenProgress = true;
    }

    public void showLoading() {
        isHiddenProgress = false;
    }

    /**
     * Each course opener passes the id as the "id" extra when the user is logged in. Otherwise it
     * opens the login page instead, and the tapped item is not opened.
     */
    private void singleVipCourseDetail(int id) {
        if (PreferenceUtils.isLogin()) {
            Intent intent = new Intent(mActivity, VipSingleCourseActivity.class);
            intent.putExtra("id", id);
            mActivity.startActivity(intent);
        } else {
            LoginActivity.loginPage(mActivity, 0);
        }
    }

    private void multiVipCourseDetail(int id) {
        if (PreferenceUtils.isLogin()) {
            Intent intent = new Intent(mActivity, VipMultiCourseActivity.class);
            intent.putExtra("id", id);
            mActivity.startActivity(intent);
        } else {
            LoginActivity.loginPage(mActivity, 0);
        }
    }

    private void singleGoodCourseDetail(int id) {
        if (PreferenceUtils.isLogin()) {
            Intent intent = new Intent(mActivity, GoodSingleCourseActivity.class);
            intent.putExtra("id", id);
            mActivity.startActivity(intent);
        } else {
            LoginActivity.loginPage(mActivity, 0);
        }
    }

    private void multiGoodCourseDetail(int id) {
        if (PreferenceUtils.isLogin()) {
            Intent intent = new Intent(mActivity, GoodMultiCourseActivity.class);
            intent.putExtra("id", id);
            mActivity.startActivity(intent);
        } else {
            LoginActivity.loginPage(mActivity, 0);
        }
    }

    public void offlineCourseDetail(int id) {
        if (PreferenceUtils.isLogin()) {
            Intent intent = new Intent(mActivity, OfflineCourseDetailActivity.class);
            intent.putExtra("id", id);
            mActivity.startActivity(intent);
        } else {
            LoginActivity.loginPage(mActivity, 0);
        }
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

        /**
         * Binding is skipped for footer and empty rows, leaving the four view fields null there.
         */
        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            switch (viewType) {
                case TYPE_ITEM:
                    ButterKnife.bind(this, itemView);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Called from onBindViewHolder when the last row is shown and more pages may exist.
     */
    public interface AdapterListener{
        void onLoadMore();
    }
}
