/*
 * Lists shared items, each with a cover image and a title, followed by one trailing row that shows
 * either a footer or an empty layout. Tapping a row opens a detail screen. mType, fixed at
 * construction, decides the route: 1 sends the item to a course screen picked by its pid and cid,
 * and any other value sends it to an information detail screen. Paging works as in the message
 * list: showLoading and dismissLoading switch the footer, and binding the last row when there are
 * more than ten rows asks AdapterListener for more.
 */
package com.lorleto.shoutalliance.ui.mine.myrelay;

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
import com.lorleto.shoutalliance.model.MyShareModel;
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

public class MyRelayAdapter extends RecyclerView.Adapter<MyRelayAdapter.ViewHolder> {

    private static final String TAG = MyRelayAdapter.class.getSimpleName();

    private Activity mActivity;
    private List<MyShareModel> mList;
    private boolean isHiddenProgress = false;
    /**
     * 1 routes taps to course screens. Any other value routes them to information detail.
     */
    private int mType;

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_EMPTY = 2;

    /**
     * Asked for the next page. While it is null, no load-more request is made.
     */
    private AdapterListener mListener;
    private static final float DEFAULT_RADIO = 0.5f;

    public void setAdapterListener(AdapterListener listener) {
        mListener = listener;
    }

    public MyRelayAdapter(Activity activity, List<MyShareModel> list, int type) {
        mActivity = activity;
        mList = list;
        mType = type;
    }

    @Override
    public MyRelayAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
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
        }
        return new MyRelayAdapter.ViewHolder(v, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list shows only the empty layout, whatever isHiddenProgress says.
        if (getItemCount() == 1) {
            return TYPE_EMPTY;
        }
        // The last position is always the extra row, because getItemCount adds one to the list
        // size.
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

    @Override
    public void onBindViewHolder(MyRelayAdapter.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_ITEM:
                // Positions map directly into mList, because the only extra row is the last one.
                final MyShareModel model = mList.get(position);

                // photo is passed to the drawee view as an image URI to load.
                holder.itemFavouriteCover.setImageURI(model.photo);
                holder.itemFavouriteTitle.setText(model.title);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mType == 1) {//课程
                            // pid 0 opens the mini course detail without a login check. pid 1
                            // (VIP) and pid 2 (good) each pick a single or multi-course screen by
                            // cid 0 or 1, and pid 3 opens the offline course. Any other pid or cid
                            // does nothing. For example, pid 2 with cid 1 goes to
                            // multiGoodCourseDetail.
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
                        } else {//资讯
                            InformationDetailActivity.toInformationDetailPage(mActivity, model.id);
                        }
                    }
                });
        }
        // Fires when the trailing row is bound, only once the list holds ten or more items and a
        // listener is set. For example, 10 items give a count of 11, so binding position 10
        // triggers it.
        if ((position + 1) == getItemCount() && getItemCount() > 10 && !isHiddenProgress && mListener != null) {
            mListener.onLoadMore();
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer or empty row.
        return mList.size() + 1;
    }

    public void dismissLoading() {
        isHiddenProgress = true;
    }

    public void showLoading() {
        isHiddenProgress = false;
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

            // Only item rows bind their views. Footer and empty holders leave them null, and
            // onBindViewHolder touches them only for TYPE_ITEM.
            switch (viewType) {
                case TYPE_ITEM:
                    ButterKnife.bind(this, itemView);
                    break;
                default:
            }

        }
    }

    /**
     * When logged in, opens the detail with the id as the "id" extra. Otherwise opens the login
     * page with 0. The three methods below follow the same pattern with their own screens.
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

    /**
     * Follows the same login check as the private helpers above, but is public, so code outside
     * the adapter can call it too.
     */
    public void offlineCourseDetail(int id) {
        if (PreferenceUtils.isLogin()) {
            Intent intent = new Intent(mActivity, OfflineCourseDetailActivity.class);
            intent.putExtra("id", id);
            mActivity.startActivity(intent);
        } else {
            LoginActivity.loginPage(mActivity, 0);
        }
    }

    /**
     * Implemented by the host to fetch and append the next page.
     */
    public interface AdapterListener {
        void onLoadMore();
    }
}
