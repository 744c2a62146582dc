/*
 * Renders the course rows shared with MiniCourseActivity, plus one trailing slot that shows either
 * a loading footer or an empty layout. The row count is always the list size plus one. The type of
 * the last slot depends on isHiddenProgress, which the activity sets through showLoading and
 * dismissLoading before it notifies. Binding the last slot when there are more than ten positions
 * asks the listener for the next page. A row click goes either to a pay page or to the listener,
 * depending on membership, purchase state and price, and the more button hands row data to the
 * listener.
 */
package com.lorleto.shoutalliance.ui.course.mini;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.model.MiniCourseModel.MiniCourseListModel;
import com.lorleto.shoutalliance.ui.login.LoginActivity;
import com.lorleto.shoutalliance.utils.PreferenceUtils;

import java.util.List;

public class MiniCourseAdapter extends RecyclerView.Adapter<MiniCourseAdapter.ViewHolder> {
    private static final String TAG = MiniCourseAdapter.class.getSimpleName();

    /**
     * True once the last page has loaded; the trailing slot then shows the empty layout and no
     * further page is requested.
     */
    private boolean isHiddenProgress = false;
    private final static int TYPE_ITEM = 0;
    private final static int TYPE_FOOTER = 1;
    private final static int TYPE_EMPTY = 2;
    private static final float DEFAULT_RADIO = 0.5f;

    /**
     * The activity's own list, which the adapter only reads.
     */
    private List<MiniCourseListModel> mList;
    private Activity mActivity;
    /**
     * Set by setMember and never cleared; while it is set, a click on any row goes to onItemClick.
     */
    private boolean isMember;

    private AdapterListener mListener;

    public interface AdapterListener {
        void onLoadMore();

        void onItemClick(int position);

        void onItemPlay(int position);

        void onMoreClick(int position, int id, boolean is_favourite, String title, String content, String image_url);
    }

    public void setAdapterListener(AdapterListener listener) {
        mListener = listener;
    }

    public MiniCourseAdapter(Activity activity, List<MiniCourseListModel> list) {
        this.mActivity = activity;
        this.mList = list;
    }

    public void setMember() {
        isMember = true;
    }

    @Override
    public MiniCourseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        switch (viewType) {//注意viewType要和自定义的type相同，否则报错
            case TYPE_ITEM:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mini_course, parent, false);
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
        int viewType;
        if (getItemCount() == 1) {
            viewType = TYPE_EMPTY;
        } else if (position + 1 == getItemCount()) {
            viewType = isHiddenProgress == false ? TYPE_FOOTER : TYPE_EMPTY;
        } else {
            viewType = TYPE_ITEM;
        }

        return viewType;
    }

    @Override
    public void onBindViewHolder(final MiniCourseAdapter.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case TYPE_ITEM:
                final MiniCourseListModel model = mList.get(position);

                holder.itemMiniCourseFreeTitle.setText(model.title);
                holder.itemMiniCoursePlayTimes.setText(model.play_number + "次");
                holder.itemMiniCoursePlayLast.setText("时长" + model.duration);


                holder.itemMiniCoursePrice.setText(model.price);
                holder.itemMiniCourseVipPrice.setText("会员价" + model.member_price);
                // Both branches below set the label text, colours and background, so a recycled
                // holder never keeps the styling of a row it showed before.
                holder.itemMiniCourseExchange.setVisibility(View.VISIBLE);
                if (model.is_buy == 1) {
                    holder.itemMiniCourseExchange.setText("已购");
                    holder.itemMiniCourseExchange.setTextColor(ContextCompat.getColor(mActivity, R.color.text_gray_light));
                    holder.itemMiniCourseExchange.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.mini_course_changed));

                    holder.itemMiniCourseVipPrice.setTextColor(ContextCompat.getColor(mActivity, R.color.text_gray_light));
                    holder.itemMiniCoursePriceSymbol.setTextColor(ContextCompat.getColor(mActivity, R.color.text_gray_light));
                    holder.itemMiniCoursePrice.setTextColor(ContextCompat.getColor(mActivity, R.color.text_gray_light));


                } else {
                    holder.itemMiniCourseExchange.setText("兑换");
                    holder.itemMiniCourseExchange.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
                    holder.itemMiniCourseExchange.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.mini_course_exchange));

                    holder.itemMiniCourseVipPrice.setTextColor(ContextCompat.getColor(mActivity, R.color.text_red_color));
                    holder.itemMiniCoursePriceSymbol.setTextColor(ContextCompat.getColor(mActivity, R.color.text_red_color));
                    holder.itemMiniCoursePrice.setTextColor(ContextCompat.getColor(mActivity, R.color.text_red_color));

                }


                // A non-member tapping an unbought course whose price parses to a non-zero value
                // is sent to login or to the pay page. A price of "0" or "0.00" parses to 0f and
                // so goes to onItemClick, like a bought course. Both branches set a listener,
                // which replaces any listener left on a recycled row.
                if (isMember == false && (model.is_buy != 1) && (Float.parseFloat(model.price) != 0f)) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (PreferenceUtils.isLogin()) {
                                miniCoursePayPage(model.id);
                            } else {
                                LoginActivity.loginPage(mActivity, 0);
                            }
                        }
                    });
                } else {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {
                                mListener.onItemClick(position);
                            }
                        }
                    });
                }


                holder.itemMiniCourseMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            // Content and image url go out as empty strings; only the id, the
                            // favourite flag and the title come from the row.
                            mListener.onMoreClick(position, model.id, model.is_favorite == 1, model.title, "", "");
                        }
                    }
                });

                break;

            case TYPE_EMPTY:

                break;
        }

        // More than 10 slots means at least 10 courses, so a first page shorter than mSize never
        // triggers paging. Example: 10 courses give 11 slots, and binding position 10 calls
        // onLoadMore while isHiddenProgress is false.
        if (position + 1 == getItemCount() && getItemCount() > 10 && isHiddenProgress == false) {
            if (mListener != null) {
                mListener.onLoadMore();
            }
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot holds the footer or the empty layout, so the count is never zero.
        return mList.size() + 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_mini_course_play_icon)
        ImageView itemMiniCoursePlayIcon;
        @BindView(R.id.item_mini_course_price_symbol)
        TextView itemMiniCoursePriceSymbol;
        @BindView(R.id.item_mini_course_price)
        TextView itemMiniCoursePrice;
        @BindView(R.id.item_mini_course_vip_price)
        TextView itemMiniCourseVipPrice;
        @BindView(R.id.item_mini_course_price_layout)
        LinearLayout itemMiniCoursePriceLayout;
        @BindView(R.id.item_mini_course_free_title)
        TextView itemMiniCourseFreeTitle;
        @BindView(R.id.item_mini_course_play_times)
        TextView itemMiniCoursePlayTimes;
        @BindView(R.id.item_mini_course_play_times_layout)
        LinearLayout itemMiniCoursePlayTimesLayout;
        @BindView(R.id.item_mini_course_play_last)
        TextView itemMiniCoursePlayLast;
        @BindView(R.id.item_mini_course_more)
        ImageView itemMiniCourseMore;
        @BindView(R.id.item_mini_course_exchange)
        TextView itemMiniCourseExchange;

        /**
         * Only course rows bind the view fields; footer and empty holders leave them null, which
         * is why onBindViewHolder touches them only for TYPE_ITEM.
         */
        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            switch (viewType) {
                case TYPE_ITEM:
                    ButterKnife.bind(this, itemView);
                    break;
                case TYPE_FOOTER:

                    break;
            }
        }
    }

    /**
     * Only changes the flag; the caller must notify before the last slot switches to the empty
     * layout.
     */
    public void dismissLoading() {
        isHiddenProgress = true;
    }

    public void showLoading() {
        isHiddenProgress = false;
    }


    /**
     * Started on the activity with MINI_TO_PAY, so a RESULT_OK return makes MiniCourseActivity
     * reload page 0.
     */
    private void miniCoursePayPage(int id) {
        Intent intent = new Intent(mActivity, MiniCoursePayActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("show", true);
        mActivity.startActivityForResult(intent, MiniCourseActivity.MINI_TO_PAY);
    }

}
