/*
 * Renders mixed course search results, where each entry's courseType picks both the row layout and
 * the fields that get bound. The ViewHolder looks up only the views of its own type, and
 * onBindViewHolder reads the matching part of the model (itemTitle, wei, classic or member), so
 * the two switches must stay aligned. Title rows link to the full course lists. Course rows open a
 * detail page through courseDetail or the mini-course helper, and users who are not logged in go
 * to the login page instead.
 */
package com.lorleto.shoutalliance.ui.search;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.model.SearchCourseMixModel;
import com.lorleto.shoutalliance.model.SearchModel;
import com.lorleto.shoutalliance.ui.course.good.GoodCourseActivity;
import com.lorleto.shoutalliance.ui.course.good.gooddetail.GoodMultiCourseActivity;
import com.lorleto.shoutalliance.ui.course.good.gooddetail.GoodSingleCourseActivity;
import com.lorleto.shoutalliance.ui.course.mini.MiniCourseActivity;
import com.lorleto.shoutalliance.ui.course.mini.detail.MiniCourseDetailActivity;
import com.lorleto.shoutalliance.ui.course.vip.VIPCourseActivity;
import com.lorleto.shoutalliance.ui.course.vip.vipdetail.VipMultiCourseActivity;
import com.lorleto.shoutalliance.ui.course.vip.vipdetail.VipSingleCourseActivity;
import com.lorleto.shoutalliance.ui.login.LoginActivity;
import com.lorleto.shoutalliance.utils.PreferenceUtils;

import java.util.List;

/**
 * 课程搜索结果：按 courseType 画标题、微课、精品、会员和分割线行，画法与课程首页 CourseAdapter 相同
 */
public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {

    private Activity mActivity;
    /**
     * Flattened results in display order: title, course and divider entries all share this one
     * list.
     */
    private List<SearchCourseMixModel> mList;

    public SearchAdapter(Activity activity, List<SearchCourseMixModel> list) {
        this.mActivity = activity;
        this.mList = list;
    }

    @Override
    public int getItemViewType(int position) {
        // The model's type constant is used directly as the view type, so RecyclerView only reuses
        // a holder for a row of the same type, and the fields that type needs were looked up when
        // its holder was created.
        return mList.get(position).courseType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout;
        switch (viewType) {
            // Each case must match the ViewHolder switch, which looks up views from the same
            // layout.
            case SearchCourseMixModel.TYPE_TITLE:
                layout = R.layout.item_course_title;
                break;
            case SearchCourseMixModel.TYPE_FREE_COURSE_ITEM:
                layout = R.layout.item_course_free;
                break;
            case SearchCourseMixModel.TYPE_GOOD_COURSE_ITEM:
                layout = R.layout.item_course_good;
                break;
            case SearchCourseMixModel.TYPE_VIP_COURSE_ITEM:
                layout = R.layout.item_course_vip;
                break;
            // Every other type value, including divider entries, gets the divider layout.
            default:
                layout = R.layout.view_divider_layout;
                break;
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        // viewType is passed on so the holder knows which views to look up.
        return new ViewHolder(v, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SearchCourseMixModel mixModel = mList.get(position);
        // Divider entries match no case and need no binding.
        switch (mixModel.courseType) {
            case SearchCourseMixModel.TYPE_TITLE:
                // Declared final so the click listener below can read it after bind returns.
                final SearchCourseMixModel.ItemTitle itemTitle = mixModel.itemTitle;
                // INVISIBLE rather than GONE keeps the line's space, so title rows keep the same
                // height whether or not the line shows.
                holder.itemCourseTitleLine.setVisibility(itemTitle.dividerLineVisible ? View.VISIBLE : View.INVISIBLE);
                holder.itemCourseTitleTitle.setText(itemTitle.name);
                // The listener is replaced on every bind, so a recycled title row never keeps an
                // earlier row's target.
                holder.itemCourseTitleMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // itemTitle.type picks which full list opens; a type outside the three
                        // constants makes the button do nothing.
                        switch (itemTitle.type) {
                            case SearchCourseMixModel.ItemTitle.FREE_ITEM_TITLE_POSITION:
                                mActivity.startActivity(new Intent(mActivity, MiniCourseActivity.class));
                                break;
                            case SearchCourseMixModel.ItemTitle.CLASSIC_ITEM_TITLE_POSITION:
                                mActivity.startActivity(new Intent(mActivity, GoodCourseActivity.class));
                                break;
                            case SearchCourseMixModel.ItemTitle.MEMBER_ITEM_TITLE_POSITION:
                                mActivity.startActivity(new Intent(mActivity, VIPCourseActivity.class));
                                break;
                        }
                    }
                });
                break;
            case SearchCourseMixModel.TYPE_FREE_COURSE_ITEM:
                final SearchModel.SearchWei wei = mixModel.wei;
                holder.itemCourseFreeTitle.setText(wei.title);
                // Counts and durations are shown by plain concatenation; for example, a
                // play_number of 120 shows "120次".
                holder.itemCourseFreePlayTimes.setText(wei.play_number + "次");
                holder.itemCourseTimeLast.setText("时长" + wei.duration);
                // Free courses skip courseDetail and go through the mini-course helper, but follow
                // the same login rule.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Login is checked at click time, not bind time, so logging in later takes
                        // effect without rebinding.
                        if (PreferenceUtils.isLogin()) {
                            MiniCourseDetailActivity.jumpToMiniCourseDetail(mActivity, wei.id);
                        } else {
                            LoginActivity.loginPage(mActivity, 0);
                        }
                    }
                });
                break;
            case SearchCourseMixModel.TYPE_GOOD_COURSE_ITEM:
                final SearchModel.SearchClassic classic = mixModel.classic;
                // Images load from their URIs through Fresco's SimpleDraweeView; setImageURI here
                // takes the string form.
                holder.itemCourseGoodHeadIcon.setImageURI(classic.teacher.photo);
                // Teacher name and title are joined with a middle dot; the teacher object must be
                // present for this row to bind.
                holder.itemCourseGoodUserName.setText(classic.teacher.name + "·" + classic.teacher.title);
                // For example, a course_number of "5" produces "共5节·总时长" followed by the duration.
                holder.itemCourseGoodTimeLast.setText("共" + classic.course_number + "节" + "·" + "总时长" + classic.duration);
                holder.itemCourseGoodCover.setImageURI(classic.photo);
                holder.itemCourseGoodTag.setText(classic.teacher.content);
                holder.itemCourseGoodTitle.setText(classic.title);
                holder.itemCourseGoodContent.setText(classic.content);
                // Price strings are shown as given, with the member price prefixed by "/ 会员价" so
                // the two read as one line.
                holder.itemCourseGoodNormalPrice.setText(classic.price);
                holder.itemCourseGoodVipPrice.setText("/ 会员价" + classic.member_price);
                // buy_number fills the watch-count field with a "人" suffix.
                holder.itemCourseGoodWatchTimes.setText(classic.buy_number + "人");
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // course_number is a string parsed as an int: "0" opens the single-course
                        // page, and any other number opens the multi-course page.
                        if (Integer.parseInt(classic.course_number) == 0) {
                            courseDetail(GoodSingleCourseActivity.class, classic.id);
                        } else {
                            courseDetail(GoodMultiCourseActivity.class, classic.id);
                        }
                    }
                });
                break;
            case SearchCourseMixModel.TYPE_VIP_COURSE_ITEM:
                final SearchModel.SearchMember member = mixModel.member;
                // VIP rows show no price, only the cover, title, teacher, description and counts.
                holder.itemCourseVipCover.setImageURI(member.photo);
                holder.itemCourseVipTitle.setText(member.title);
                holder.itemCourseVipUserName.setText(member.teacher.name + "·" + member.teacher.title);
                holder.itemCourseVipDescription.setText(member.content);
                holder.itemCourseVipPlayTimes.setText(member.play_number + "次");
                // Same line as in the good-course row, but with spaces around the dot.
                holder.itemCourseVipTimeLast.setText("共" + member.course_number + "节 · 总时长" + member.duration);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same rule as for good courses: zero lessons means the single-course
                        // page.
                        if (Integer.parseInt(member.course_number) == 0) {
                            courseDetail(VipSingleCourseActivity.class, member.id);
                        } else {
                            courseDetail(VipMultiCourseActivity.class, member.id);
                        }
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        // One row per entry; titles and dividers are entries in the same list.
        return mList.size();
    }

    /**
     * 详情页需要登录，未登录时去登录页
     */
    private void courseDetail(Class<?> page, int id) {
        // Shared by the good and VIP rows; passes the course id under the "id" extra.
        if (PreferenceUtils.isLogin()) {
            Intent intent = new Intent(mActivity, page);
            intent.putExtra("id", id);
            mActivity.startActivity(intent);
        } else {
            // When not logged in, this makes the same login page call that the free-course row
            // uses.
            LoginActivity.loginPage(mActivity, 0);
        }
    }

    /**
     * 只查找本行类型用到的控件；行里的"更多"按钮在搜索结果中没有操作，隐藏
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Title row views; itemCourseTitleLine is a plain View because only its visibility
         * changes.
         */
        TextView itemCourseTitleTitle, itemCourseTitleMore;
        View itemCourseTitleLine;

        TextView itemCourseFreeTitle, itemCourseFreePlayTimes, itemCourseTimeLast;

        SimpleDraweeView itemCourseGoodHeadIcon, itemCourseGoodCover;
        TextView itemCourseGoodUserName, itemCourseGoodTimeLast, itemCourseGoodTag, itemCourseGoodTitle,
                itemCourseGoodContent, itemCourseGoodNormalPrice, itemCourseGoodVipPrice, itemCourseGoodWatchTimes;

        SimpleDraweeView itemCourseVipCover;
        TextView itemCourseVipTitle, itemCourseVipDescription, itemCourseVipUserName, itemCourseVipPlayTimes,
                itemCourseVipTimeLast;

        /**
         * Fields belonging to other types stay null; binding touches only the fields of the row's
         * own type.
         */
        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            switch (viewType) {
                case SearchCourseMixModel.TYPE_TITLE:
                    itemCourseTitleTitle = (TextView) itemView.findViewById(R.id.item_course_title_title);
                    itemCourseTitleMore = (TextView) itemView.findViewById(R.id.item_course_title_more);
                    itemCourseTitleLine = itemView.findViewById(R.id.item_course_title_line);
                    break;
                case SearchCourseMixModel.TYPE_FREE_COURSE_ITEM:
                    itemCourseFreeTitle = (TextView) itemView.findViewById(R.id.item_course_free_title);
                    itemCourseFreePlayTimes = (TextView) itemView.findViewById(R.id.item_course_free_play_times);
                    itemCourseTimeLast = (TextView) itemView.findViewById(R.id.item_course_time_last);
                    itemView.findViewById(R.id.item_course_free_more).setVisibility(View.GONE);
                    break;
                case SearchCourseMixModel.TYPE_GOOD_COURSE_ITEM:
                    itemCourseGoodHeadIcon = (SimpleDraweeView) itemView.findViewById(R.id.item_course_good_head_icon);
                    itemCourseGoodUserName = (TextView) itemView.findViewById(R.id.item_course_good_user_name);
                    itemCourseGoodTimeLast = (TextView) itemView.findViewById(R.id.item_course_good_time_last);
                    itemCourseGoodCover = (SimpleDraweeView) itemView.findViewById(R.id.item_course_good_cover);
                    itemCourseGoodTag = (TextView) itemView.findViewById(R.id.item_course_good_tag);
                    itemCourseGoodTitle = (TextView) itemView.findViewById(R.id.item_course_good_title);
                    itemCourseGoodContent = (TextView) itemView.findViewById(R.id.item_course_good_content);
                    itemCourseGoodNormalPrice = (TextView) itemView.findViewById(R.id.item_course_good_normal_price);
                    itemCourseGoodVipPrice = (TextView) itemView.findViewById(R.id.item_course_good_vip_price);
                    itemCourseGoodWatchTimes = (TextView) itemView.findViewById(R.id.item_course_good_watch_times);
                    itemView.findViewById(R.id.item_course_good_more).setVisibility(View.GONE);
                    break;
                case SearchCourseMixModel.TYPE_VIP_COURSE_ITEM:
                    itemCourseVipCover = (SimpleDraweeView) itemView.findViewById(R.id.item_course_vip_cover);
                    itemCourseVipTitle = (TextView) itemView.findViewById(R.id.item_course_vip_title);
                    itemCourseVipDescription = (TextView) itemView.findViewById(R.id.item_course_vip_description);
                    itemCourseVipUserName = (TextView) itemView.findViewById(R.id.item_course_vip_user_name);
                    itemCourseVipPlayTimes = (TextView) itemView.findViewById(R.id.item_course_vip_play_times);
                    itemCourseVipTimeLast = (TextView) itemView.findViewById(R.id.item_course_vip_time_last);
                    itemView.findViewById(R.id.item_course_vip_more).setVisibility(View.GONE);
                    break;
            }
        }
    }
}
