/*
 * Shows a list of course models in a RecyclerView plus one extra trailing row. That row is either
 * a loading footer or an empty view. getItemCount adds the trailing row, getItemViewType picks
 * each row's kind from its position and the isHiddenProgress flag that showLoading and
 * dismissLoading set, and onCreateViewHolder inflates the matching layout. onBindViewHolder fills
 * course rows, makes a tap open a single-course or multi-course page (or the login page), and
 * passes "more" taps to the listener. It also asks the listener for the next page when the
 * trailing row is bound.
 */
package com.lorleto.shoutalliance.ui.course.good;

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
import com.lorleto.shoutalliance.model.GoodCourseModel;
import com.lorleto.shoutalliance.ui.course.good.gooddetail.GoodMultiCourseActivity;
import com.lorleto.shoutalliance.ui.course.good.gooddetail.GoodSingleCourseActivity;
import com.lorleto.shoutalliance.ui.login.LoginActivity;
import com.lorleto.shoutalliance.utils.PhoneUtils;
import com.lorleto.shoutalliance.utils.PreferenceUtils;

import java.util.List;

public class GoodCourseAdapter extends RecyclerView.Adapter<GoodCourseAdapter.ViewHolder> {
    private static final String TAG = GoodCourseAdapter.class.getSimpleName();
    public void setAdapterListener(AdapterListener listener) {
        mListener = listener;
    }

    /**
     * May stay null. Both listener calls check for null first, so a missing listener just ignores
     * "more" taps and load requests.
     */
    private AdapterListener mListener;

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_EMPTY = 2;

    private Activity mActivity;
    private List<GoodCourseModel> mList;
    /**
     * While false, the trailing row is the footer and binding it can trigger onLoadMore. While
     * true, that row uses the empty layout and no load is requested.
     */
    private boolean isHiddenProgress = false;

    private int screenWidth;
    private static final float DEFAULT_RADIO = 0.5F;

    public interface AdapterListener {
        void onLoadMore();

        void onMoreClick(int position, int id, boolean isFavorite, String name, String content, String photo);
    }

    public GoodCourseAdapter(Activity activity, List<GoodCourseModel> list) {
        mActivity = activity;
        mList = list;
        screenWidth = PhoneUtils.getScreenWidth();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // getItemViewType returns only these three values, so every type it produces is inflated
        // here.
        View v = null;
        switch (viewType) {
            case TYPE_ITEM:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_good_course, parent, false);
                break;
            case TYPE_FOOTER:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_foot_view, parent, false);
                break;
            case TYPE_EMPTY:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_layout, parent, false);
                break;
        }
        // The view type is passed on so the holder binds its widget fields only for course rows.
        return new ViewHolder(v, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        int type = TYPE_ITEM;
        // An empty list gives a count of 1, so its only row is the empty layout whatever
        // isHiddenProgress says.
        if (getItemCount() == 1) {
            type = TYPE_EMPTY;
        } else if (position + 1 == getItemCount()) {
            if (!isHiddenProgress) {
                type = TYPE_FOOTER;
            } else {
                type = TYPE_EMPTY;
            }
        }
        return type;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Only course rows are filled here. Footer and empty rows show their layouts unchanged.
        switch (getItemViewType(position)) {
            case TYPE_ITEM:
                // This index is always below mList.size(), because the trailing row is never
                // TYPE_ITEM.
                final GoodCourseModel model = mList.get(position);
                holder.itemCourseGoodHeadIcon.setImageURI(model.teacher.photo);
                holder.itemCourseGoodUserName.setText(model.teacher.name + "·" + model.teacher.title);
                // course_number arrives as text. Values below 1 are shown as 1, so "0" displays as
                // "共1节".
                int courseNumber = Math.max(1, Integer.parseInt(model.course_number));
                holder.itemCourseGoodTimeLast.setText("共" + courseNumber + "节 · 总时长" + model.duration);
                holder.itemCourseGoodCover.setImageURI(model.photo);
                holder.itemCourseGoodTag.setText(model.teacher.content);
                holder.itemCourseGoodTitle.setText(model.title);
                holder.itemCourseGoodContent.setText(model.content);
                holder.itemCourseGoodNormalPrice.setText(model.price);
                holder.itemCourseGoodVipPrice.setText("/ 会员价" + model.member_price);
                holder.itemCourseGoodWatchTimes.setText(model.buy_number + "人");
                // The click handlers capture this row's model, so each tap acts on the course
                // shown when the row was bound.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PreferenceUtils.isLogin()) {
                            // The raw value decides the page, not the displayed one: 0 opens the
                            // single-course page and any other value opens the multi-course page.
                            if (Integer.parseInt(model.course_number) == 0) {
                                singleGoodCourseDetail(model.id);
                            } else {
                                multiGoodCourseDetail(model.id);
                            }
                        } else {
                            LoginActivity.loginPage(mActivity, 0);
                        }

                    }
                });
                holder.itemCourseGoodMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            // is_favorite of 1 becomes true and any other value becomes false. The
                            // position passed is the one captured at bind time.
                            mListener.onMoreClick(position, model.id, model.is_favorite == 1 ? true : false,model.title, model.content, model.photo);
                        }
                    }
                });
                break;
        }

        // Example: 10 models give a count of 11, so binding position 10 with loading shown calls
        // onLoadMore. With 9 models the count is 10 and no request is made. The request fires each
        // time that row is bound while these conditions hold.
        if (position + 1 == getItemCount() && getItemCount() > 10 && !isHiddenProgress) {
            if (mListener != null) {
                mListener.onLoadMore();
            }
        }
    }

    @Override
    public int getItemCount() {
        // The extra one is the trailing footer or empty row, which exists even when the list is
        // empty.
        return mList.size() + 1;
    }

    /**
     * Its widget fields are set only for course rows. Footer and empty holders leave them null,
     * which onBindViewHolder never reads.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_course_good_head_icon)
        SimpleDraweeView itemCourseGoodHeadIcon;
        @BindView(R.id.item_course_good_user_name)
        TextView itemCourseGoodUserName;
        @BindView(R.id.item_course_good_time_last)
        TextView itemCourseGoodTimeLast;
        @BindView(R.id.item_course_good_cover)
        SimpleDraweeView itemCourseGoodCover;
        @BindView(R.id.item_course_good_tag)
        TextView itemCourseGoodTag;
        @BindView(R.id.item_course_good_title)
        TextView itemCourseGoodTitle;
        @BindView(R.id.item_course_good_content)
        TextView itemCourseGoodContent;
        @BindView(R.id.item_course_good_normal_price)
        TextView itemCourseGoodNormalPrice;
        @BindView(R.id.item_course_good_vip_price)
        TextView itemCourseGoodVipPrice;
        @BindView(R.id.item_course_good_watch_times)
        TextView itemCourseGoodWatchTimes;
        @BindView(R.id.item_course_good_more)
        ImageView itemCourseGoodMore;
        @BindView(R.id.item_course_good_watch_layout)
        LinearLayout itemCourseGoodWatchLayout;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);

            switch (viewType) {
                case TYPE_ITEM:
                    // ButterKnife fills the fields through
                    // GoodCourseAdapter$ViewHolder_ViewBinding, which requires every id in this
                    // layout.
                    ButterKnife.bind(this, itemView);

                    break;
            }
        }
    }

    /**
     * Turns the trailing row into the empty layout and stops load requests. It does not notify the
     * adapter, so shown rows change only when they are next bound.
     */
    public void dismissLoading() {
        isHiddenProgress = true;
    }

    /**
     * 显示加载
     */
    public void showLoading() {
        // Brings back the footer and makes load requests possible again on the next bind of the
        // last row.
        isHiddenProgress = false;
    }

    private void singleGoodCourseDetail(int id) {
        // 单期
        Intent intent = new Intent(mActivity, GoodSingleCourseActivity.class);
        // The course id is passed under the key "id". The multi-course method uses the same key.
        intent.putExtra("id", id);
        mActivity.startActivity(intent);
    }

    private void multiGoodCourseDetail(int id) {
        // 多期
        Intent intent = new Intent(mActivity, GoodMultiCourseActivity.class);
        intent.putExtra("id", id);
        mActivity.startActivity(intent);
    }
}
