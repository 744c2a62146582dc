/*
 * Shows the user's score total and a list of score rows fetched from the server. Creation binds
 * views, initData requests the data, and a pull on the swipe layout requests it again. Each
 * success writes the total and rebuilds contentLayout from the model's two maps, with a divider
 * between them. Both success and failure stop the refresh spinner. Taps on the row layouts arrive
 * through onViewClicked, which MyScoreActivity_ViewBinding wires up. Depending on the id, a tap
 * opens another screen or marks the sign-in row.
 */
package com.lorleto.shoutalliance.ui.mine.myscore;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.base.BaseActivity;
import com.lorleto.shoutalliance.helper.ShareHelper;
import com.lorleto.shoutalliance.http.Api;
import com.lorleto.shoutalliance.http.SimpleObserver;
import com.lorleto.shoutalliance.model.MyScoreModel;
import com.lorleto.shoutalliance.ui.course.mini.MiniCourseActivity;
import com.lorleto.shoutalliance.ui.web.WebViewActivity;

import java.util.Map;

public class MyScoreActivity extends BaseActivity {

    private static final String TAG = "MyScoreActivity";
    @BindView(R.id.top_status_view)
    View topStatusView;
    @BindView(R.id.my_mark)
    TextView myMark; // 我的积分
    @BindView(R.id.sign_in_score)
    TextView signInScore; // 每日签到
    @BindView(R.id.share_score)
    TextView shareScore; // 分享
    @BindView(R.id.upvote_score)
    TextView upvoteScore; // 点赞
    @BindView(R.id.comment_score)
    TextView commentScore; // 评论
    @BindView(R.id.income_detail_layout)
    TextView incomeDetailLayout; // 收入明细
    @BindView(R.id.score_description_layout)
    TextView scoreDescriptionLayout; // 积分说明
    @BindView(R.id.sign_in)
    TextView signIn;
    @BindView(R.id.sign_in_layout)
    FrameLayout signInLayout;
    @BindView(R.id.share)
    TextView share;
    @BindView(R.id.share_course_layout)
    FrameLayout shareCourseLayout;
    @BindView(R.id.upvote)
    TextView upvote;
    @BindView(R.id.upvote_layout)
    FrameLayout upvoteLayout;
    @BindView(R.id.comment)
    TextView comment;
    @BindView(R.id.comment_layout)
    FrameLayout commentLayout;
    @BindView(R.id.improve_user_info)
    TextView improveUserInfo;
    @BindView(R.id.improve_user_info_layout)
    FrameLayout improveUserInfoLayout;
    @BindView(R.id.become_member_score)
    TextView becomeMemberScore;
    @BindView(R.id.become_member)
    TextView becomeMember;
    @BindView(R.id.become_member_layout)
    FrameLayout becomeMemberLayout;
    @BindView(R.id.improve_user_info_score)
    TextView improveUserInfoScore;
    @BindView(R.id.exchange_mini_course)
    TextView exchangeMiniCourse;
    @BindView(R.id.exchange_mini_course_layout)
    FrameLayout exchangeMiniCourseLayout;
    @BindView(R.id.exchange_resource)
    TextView exchangeResource;
    @BindView(R.id.exchange_resource_layout)
    FrameLayout exchangeResourceLayout;
    @BindView(R.id.content_layout)
    LinearLayout contentLayout;
    @BindView(R.id.back_icon)
    ImageView backIcon;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideStatusBar();
        setContentView(R.layout.activity_my_score);
        // The binding searches the window's decor view, so it must run after setContentView. It
        // must also run before setStatusBarHeight, which would otherwise receive a null
        // topStatusView.
        ButterKnife.bind(this);
        setStatusBarHeight(topStatusView);
        setStatusBarDarkTextColor(false);
    }

    @Override
    protected void initData() {
        setHomeTitle(R.string.toolbar_my_score);
        requestScoreInfo();
    }

    @Override
    protected void initListener() {
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Each pull re-runs the same request. Its success and failure callbacks both call
        // setRefreshing(false), so the spinner always stops.
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestScoreInfo();
            }
        });
    }

    private void jumpToMiniCourse() {
        Intent intent = new Intent(this, MiniCourseActivity.class);
        startActivity(intent);
    }

    private void jumpToExchangeResource() {
        Intent intent = new Intent(this, ExchangeResourceActivity.class);
        startActivity(intent);
    }

    @OnClick({R.id.income_detail_layout, R.id.score_description_layout, R.id.sign_in_layout,
            R.id.share_course_layout, R.id.upvote_layout, R.id.comment_layout, R.id.improve_user_info_layout,
            R.id.become_member_layout, R.id.exchange_mini_course_layout, R.id.exchange_resource_layout})
    public void onViewClicked(View view) {
        // The switch keys on the clicked view's id, which the binding passes through unchanged.
        // Ids without a case fall out of the switch.
        switch (view.getId()) {
            case R.id.income_detail_layout:
                incomeDetailPage();
                break;
            case R.id.score_description_layout:
                scoreDescriptionPage();
                break;
            case R.id.sign_in_layout:
                // Only the signIn text changes: it gets the selected icon on its left. No request
                // is made here.
                setLeftDrawable(signIn);
                break;
            case R.id.exchange_mini_course_layout:
                jumpToMiniCourse();
                break;
            case R.id.exchange_resource_layout:
                jumpToExchangeResource();
                break;
        }
    }

    private void setLeftDrawable(TextView view) {
        Drawable drawable = getResources().getDrawable(R.mipmap.my_score_select_icon);
        // setCompoundDrawables draws with the drawable's current bounds, so they are set to its
        // minimum size first; without them the icon has no size. Passing null for the other three
        // sides removes any drawables there.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        view.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * 积分说明页
     */
    private void scoreDescriptionPage() {
        Intent intent = new Intent(this, WebViewActivity.class);
        // The page opens in WebViewActivity with two extras: the title "积分说明" under "title", and
        // the address from ShareHelper.getScoreDescription() under "url".
        intent.putExtra("title", "积分说明");
        intent.putExtra("url", ShareHelper.getScoreDescription());
        startActivity(intent);
    }

    /**
     * 收入明细
     */
    private void incomeDetailPage() {
        Intent intent = new Intent(this, IncomeDetailActivity.class);
        startActivity(intent);
    }

    private void requestScoreInfo() {
        // The request runs asynchronously through Api, and the result arrives in the observer
        // callbacks below. A refresh started while one is pending sends a second request.
        Api.getInstance().getMyMark(new SimpleObserver<MyScoreModel>() {
            @Override
            protected void onSucceed(MyScoreModel model) {
                swipe.setRefreshing(false);
                // Concatenating with "" turns the mark into a String, so the CharSequence overload
                // of setText is used. If mark is an int, passing it directly would be read as a
                // resource id.
                myMark.setText("" + model.mark);
                myMark.setVisibility(View.VISIBLE);
                // Clearing first makes each refresh replace the rows instead of appending to them.
                contentLayout.removeAllViews();
                Map<String, String> continueMap = model.continueX;
                Map<String, String> interruptMap = model.interrupt;
                // Rows follow the maps' key iteration order, with the key as title and the value
                // as score. For example, 2 continue entries and 3 interrupt entries give 6
                // children: 2 rows, the divider, then 3 rows. The divider is added even when both
                // maps are empty.
                for (String key : continueMap.keySet()) {
                    // With no parent passed, the row root's layout attributes are dropped, and
                    // contentLayout applies its default params on addView.
                    View view = LayoutInflater.from(MyScoreActivity.this).inflate(R.layout.item_my_score, null);
                    TextView scoreTitle = view.findViewById(R.id.score_title);
                    TextView scoreText = view.findViewById(R.id.score_text);
                    FrameLayout layout = view.findViewById(R.id.score_layout);
                    scoreTitle.setText(key);
                    scoreText.setText(continueMap.get(key));
                    contentLayout.addView(view);
                }
                View viewDivider = LayoutInflater.from(MyScoreActivity.this).inflate(R.layout.view_divider_layout, null);
                contentLayout.addView(viewDivider);
                for (String key : interruptMap.keySet()) {
                    View view = LayoutInflater.from(MyScoreActivity.this).inflate(R.layout.item_my_score, null);
                    TextView scoreTitle = view.findViewById(R.id.score_title);
                    TextView scoreText = view.findViewById(R.id.score_text);
                    FrameLayout layout = view.findViewById(R.id.score_layout);
                    scoreTitle.setText(key);
                    scoreText.setText(interruptMap.get(key));
                    contentLayout.addView(view);
                }
            }

            @Override
            public void onFailed(String msg) {
                super.onFailed(msg);
                // The total and rows from the last success stay on screen; only the spinner is
                // stopped.
                swipe.setRefreshing(false);
            }
        });
    }
}
