/*
 * Adapter for the offline course list, showing one row per course in the shared list plus one
 * extra trailing row. The trailing row is the loading footer while more pages may come, and the
 * empty layout once the last page is in or the list is empty. Binding course rows sets prices, the
 * sign-up button state and click handlers. Binding the trailing footer calls back onLoadMore, and
 * the activity toggles loading through showLoading and dismissLoading.
 */
package com.lorleto.shoutalliance.ui.course.offline;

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

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.model.OfflineCourseModel;
import com.lorleto.shoutalliance.ui.course.offline.detail.OfflineCourseDetailActivity;
import com.lorleto.shoutalliance.ui.course.offline.signup.SignUpActivity;
import com.lorleto.shoutalliance.ui.login.LoginActivity;
import com.lorleto.shoutalliance.utils.PreferenceUtils;

import java.util.List;

public class OfflineCourseAdapter extends RecyclerView.Adapter<OfflineCourseAdapter.ViewHolder> {
    private final static String TAG = OfflineCourseAdapter.class.getSimpleName();

    private static final float DEFAULT_RADIO = 0.5f;
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_EMPTY = 2;

    /**
     * Set once the last page has arrived; the trailing row then shows the empty layout instead of
     * the footer, and no more loads are asked for.
     */
    private boolean isHiddenProgress = false;
    private AdapterListener mListener;

    private Activity mActivity;
    /**
     * The activity's list, read by this adapter without being changed.
     */
    private List<OfflineCourseModel> mList;

    public void setAdapterListener(AdapterListener listener) {
        mListener = listener;
    }

    public interface AdapterListener {
        public void onLoadMore();

        public void onMoreClick(int position, int id, boolean is_favourite, String title, String content, String imageUrl);
    }

    public OfflineCourseAdapter(Activity activity, List<OfflineCourseModel> list) {
        mActivity = activity;
        mList = list;
    }

    @Override
    public OfflineCourseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // v stays null only for an unknown type; getItemViewType returns just the three handled
        // types.
        View v = null;
        switch (viewType) {
            case TYPE_ITEM:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_offline_course, parent, false);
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
        // One extra row always follows the courses, so a count of 1 means there are no courses and
        // the single row is the empty layout.
        if (getItemCount() == 1) return TYPE_EMPTY;
        // For example, 10 courses make 11 rows, and position 10 is the footer while loading is on,
        // otherwise the empty layout.
        if ((position + 1) == getItemCount()) {
            if (!isHiddenProgress)
                return TYPE_FOOTER;
            return TYPE_EMPTY;
        }
        return TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case TYPE_ITEM:
                // position is captured by the more-button listener below, so it can point at
                // another row if the list changes before a click.
                final OfflineCourseModel model = mList.get(position);
                holder.itemOfflineCourseCover.setImageURI(model.photo);
                holder.itemOfflineCourseContent.setText(model.content);
                holder.itemOfflineCourseNormalPrice.setText(model.price);
                // The member price string is parsed as a number: zero gets one fixed label, and
                // any other value is appended after a different label.
                if (Float.parseFloat(model.member_price) == 0) {
                    holder.itemOfflineCourseVipPrice.setText("/ 会员免费");
                } else {
                    holder.itemOfflineCourseVipPrice.setText("/ 会员价" + model.member_price);
                }
                holder.itemOfflineCourseWatchTimes.setText(model.buy_number + "人");
                holder.itemOfflineCourseTag.setText(model.title);
                // A bought course gets a plain, unclickable button; any other course gets the
                // active style with a click that opens sign-up or login. The listener is set to
                // null because holders are reused and would keep an earlier row's listener.
                if (model.is_buy == 1) {
                    holder.itemOfflineCourseSignUp.setText("已报名");
                    holder.itemOfflineCourseSignUp.setTextColor(mActivity.getResources().getColor(R.color.basic_text_color));
                    holder.itemOfflineCourseSignUp.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.mini_course_bought_bg));
                    holder.itemOfflineCourseSignUp.setOnClickListener(null);
                } else {
                    holder.itemOfflineCourseSignUp.setText("立即报名");
                    holder.itemOfflineCourseSignUp.setTextColor(mActivity.getResources().getColor(R.color.white));
                    holder.itemOfflineCourseSignUp.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.mini_course_exchange));
                    holder.itemOfflineCourseSignUp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (PreferenceUtils.isLogin()) {
                                jumpSignUpPage(model.id);
                            } else {
                                LoginActivity.loginPage(mActivity, 0);
                            }
                        }
                    });
                }

                // This runs after the bought check, so an expired course overrides either state
                // and its button is never clickable.
                if (model.is_expire == 1) {
                    holder.itemOfflineCourseSignUp.setText("已开课");
                    holder.itemOfflineCourseSignUp.setTextColor(mActivity.getResources().getColor(R.color.basic_text_color));
                    holder.itemOfflineCourseSignUp.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.mini_course_bought_bg));
                    holder.itemOfflineCourseSignUp.setOnClickListener(null);
                }

                // The row opens the course detail for a logged-in user and the login page
                // otherwise.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PreferenceUtils.isLogin()) {
                            jumpOfflineDetailPage(model.id);
                        } else {
                            LoginActivity.loginPage(mActivity, 0);
                        }
                    }
                });

                holder.itemOfflineCourseMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onMoreClick(position, model.id, model.is_favorite == 1, model.title, model.content, model.photo);
                        }
                    }
                });
                break;
            default:
                break;
        }

        // Binding the last row asks for the next page only when there are more than 10 rows,
        // meaning at least one full page, and loading is still on. For example, 10 courses make 11
        // rows, so binding position 10 calls onLoadMore. The literal 10 matches the activity's
        // page size.
        if ((position + 1) == getItemCount() && getItemCount() > 10 && !isHiddenProgress) {
            if (mListener != null)
                mListener.onLoadMore();
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the trailing footer or empty layout.
        return mList.size() + 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_offline_course_cover)
        SimpleDraweeView itemOfflineCourseCover;
        @BindView(R.id.item_offline_course_tag)
        TextView itemOfflineCourseTag;
        @BindView(R.id.item_offline_course_content)
        TextView itemOfflineCourseContent;
        @BindView(R.id.item_offline_course_normal_price)
        TextView itemOfflineCourseNormalPrice;
        @BindView(R.id.item_offline_course_vip_price)
        TextView itemOfflineCourseVipPrice;
        @BindView(R.id.item_offline_course_watch_times)
        TextView itemOfflineCourseWatchTimes;
        @BindView(R.id.item_offline_course_more)
        ImageView itemOfflineCourseMore;
        @BindView(R.id.item_offline_course_watch_layout)
        LinearLayout itemOfflineCourseWatchLayout;
        @BindView(R.id.item_offline_course_sign_up)
        TextView itemOfflineCourseSignUp;

        /**
         * Only course rows get their views bound; footer and empty holders keep null fields, which
         * is why onBindViewHolder touches the fields only for TYPE_ITEM.
         */
        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            switch (viewType) {
                case TYPE_ITEM:
                    ButterKnife.bind(this, itemView);
                    break;
                case TYPE_FOOTER:
                default:
                    break;
            }
        }
    }

    /**
     * The change shows at the next bind, which the activity triggers with notifyDataSetChanged
     * right after calling this.
     */
    public void dismissLoading() {
        isHiddenProgress = true;
    }

    public void showLoading() {
        isHiddenProgress = false;
    }

    /**
     * The course id is passed under the "id" extra, as in jumpSignUpPage.
     */
    private void jumpOfflineDetailPage(int id) {
        Intent intent = new Intent(mActivity, OfflineCourseDetailActivity.class);
        intent.putExtra("id", id);
        mActivity.startActivity(intent);
    }

    private void jumpSignUpPage(int id) {
        Intent intent = new Intent(mActivity, SignUpActivity.class);
        intent.putExtra("id", id);
        mActivity.startActivity(intent);
    }
}
