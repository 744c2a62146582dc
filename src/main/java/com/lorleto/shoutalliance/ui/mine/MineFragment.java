/*
 * Shows the logged-in user's profile tab: nickname, area, avatar, points, check-in state and
 * membership, all filled from a getMyInfo response. The request runs on each onResume and on
 * pull-to-refresh, and only when logged in. The latest response is kept in mMyInfoModel and handed
 * to the VIP center and profile screens when their items are tapped. Tapping the check-in label
 * while not yet signed calls getMySign, which switches the label to signed and shows the returned
 * score. Every callback tests swipe for null first, because unbinding in onDestroyView clears the
 * bound views while a request may still be running.
 */
package com.lorleto.shoutalliance.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.base.BaseFragment;
import com.lorleto.shoutalliance.http.Api;
import com.lorleto.shoutalliance.http.SimpleObserver;
import com.lorleto.shoutalliance.model.MyInfoModel;
import com.lorleto.shoutalliance.ui.mine.boughtcourse.BoughtCourseActivity;
import com.lorleto.shoutalliance.ui.mine.mycertificate.MyCertificateActivity;
import com.lorleto.shoutalliance.ui.mine.mycoupon.MyCouponActivity;
import com.lorleto.shoutalliance.ui.mine.myfavourite.MyFavouriteActivity;
import com.lorleto.shoutalliance.ui.mine.mymessage.MyMessageActivity;
import com.lorleto.shoutalliance.ui.mine.myrelay.MyRelayActivity;
import com.lorleto.shoutalliance.ui.mine.myscore.MyScoreActivity;
import com.lorleto.shoutalliance.ui.mine.personalprofile.PersonalProfileActivity;
import com.lorleto.shoutalliance.ui.mine.setting.SettingActivity;
import com.lorleto.shoutalliance.ui.mine.studyhistory.StudyHistoryActivity;
import com.lorleto.shoutalliance.ui.mine.vipcenter.VipCenterActivity;
import com.lorleto.shoutalliance.utils.LoadingDialogUtils;
import com.lorleto.shoutalliance.utils.ObjectUtils;
import com.lorleto.shoutalliance.utils.PreferenceUtils;
import com.lorleto.shoutalliance.utils.ToastUtils;

public class MineFragment extends BaseFragment {

    @BindView(R.id.back_image)
    ImageView backImage;
    @BindView(R.id.home_title)
    TextView homeTitle;
    @BindView(R.id.sub_title_text)
    TextView subTitleText;
    @BindView(R.id.sub_title_image)
    ImageView subTitleImage;
    @BindView(R.id.top_bar)
    RelativeLayout topBar;
    @BindView(R.id.head_icon)
    SimpleDraweeView headIcon;
    @BindView(R.id.red_dot)
    View redDot;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.city)
    TextView city;
    @BindView(R.id.check_in)
    TextView checkIn;
    @BindView(R.id.my_score_layout)
    FrameLayout myScoreLayout;
    @BindView(R.id.vip_center_layout)
    FrameLayout vipCenterLayout;
    @BindView(R.id.bought_course_layout)
    FrameLayout boughtCourseLayout;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.my_coupon_layout)
    FrameLayout myCouponLayout;
    @BindView(R.id.my_certificate_layout)
    FrameLayout myCertificateLayout;
    @BindView(R.id.my_relay_layout)
    FrameLayout myRelayLayout;
    @BindView(R.id.my_favourite)
    FrameLayout myFavourite;
    @BindView(R.id.study_history_layout)
    FrameLayout studyHistoryLayout;
    @BindView(R.id.mine_item_vip_more)
    TextView mineItemVipMore;
    @BindView(R.id.mine_item_score_more)
    TextView mineItemScoreMore;
    /**
     * Set in onCreateView and released in onDestroyView; unbinding sets the bound view fields back
     * to null.
     */
    Unbinder unbinder;

    /**
     * Null until the first successful getMyInfo response; onViewClicked checks it before adding
     * extras.
     */
    private MyInfoModel mMyInfoModel;

    public static MineFragment newInstance() {
        MineFragment fragment = new MineFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs every time the tab resumes, so points and check-in state changed on other screens
        // show up here.
        myInfoRequest();
    }

    @Override
    protected void initData() {
        homeTitle.setText("我的");
        subTitleImage.setVisibility(View.VISIBLE);
        // The back_image slot is reused as a settings button; onViewClicked opens SettingActivity
        // for it.
        backImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.mine_toolbar_setting));
        subTitleImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.toolbar_message));
    }

    @Override
    protected void initListener() {
        subTitleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyMessageActivity.jumpToMyMessage(getActivity());
            }
        });
        // Pull-to-refresh repeats the same request; the spinner is stopped in both of its
        // callbacks.
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                myInfoRequest();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // Bound view fields stay null until this runs.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * top_bar is bound too but has no case, so a tap on it does nothing.
     */
    @OnClick({R.id.top_bar, R.id.head_icon, R.id.vip_center_layout, R.id.my_score_layout, R.id.my_coupon_layout, R.id.study_history_layout, R.id.bought_course_layout, R.id.my_favourite,
            R.id.my_relay_layout, R.id.my_certificate_layout, R.id.back_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_image:
                Intent settingIntent = new Intent(getActivity(), SettingActivity.class);
                startActivity(settingIntent);
                break;
            case R.id.my_relay_layout:
                Intent relayIntent = new Intent(getActivity(), MyRelayActivity.class);
                startActivity(relayIntent);
                break;
            case R.id.vip_center_layout:
                Intent vipIntent = new Intent(getActivity(), VipCenterActivity.class);
                // Without a loaded model the VIP center is opened with no extras.
                if (ObjectUtils.nonNull(mMyInfoModel)) {
                    vipIntent.putExtra("head_icon", mMyInfoModel.photo);
                    vipIntent.putExtra("name", mMyInfoModel.nickname);
                }
                startActivity(vipIntent);
                break;
            case R.id.my_score_layout:
                Intent scoreIntent = new Intent(getActivity(), MyScoreActivity.class);
                startActivity(scoreIntent);
                break;
            case R.id.bought_course_layout:
                Intent courseIntent = new Intent(getActivity(), BoughtCourseActivity.class);
                startActivity(courseIntent);
                break;
            case R.id.head_icon:
                Intent headIntent = new Intent(getActivity(), PersonalProfileActivity.class);
                if (ObjectUtils.nonNull(mMyInfoModel)) {
                    // The whole model goes across as a JSON string under "model".
                    headIntent.putExtra("model", new Gson().toJson(mMyInfoModel));
                }
                startActivity(headIntent);
                break;
            case R.id.my_favourite:
                Intent myFavouriteIntent = new Intent(getActivity(), MyFavouriteActivity.class);
                startActivity(myFavouriteIntent);
                break;
            case R.id.my_coupon_layout:
                Intent couponIntent = new Intent(getActivity(), MyCouponActivity.class);
                startActivity(couponIntent);
                break;
            case R.id.study_history_layout:
                Intent historyIntent = new Intent(getActivity(), StudyHistoryActivity.class);
                startActivity(historyIntent);
                break;
            case R.id.my_certificate_layout:
                Intent certificateIntent = new Intent(getActivity(), MyCertificateActivity.class);
                startActivity(certificateIntent);
                break;
        }
    }


    /**
     * 获取个人信息
     */
    private void myInfoRequest() {
        if (PreferenceUtils.isLogin()) {
            Api.getInstance().getMyInfo(new SimpleObserver<MyInfoModel>() {
                @Override
                protected void onSucceed(MyInfoModel model) {
                    // A response arriving after onDestroyView finds swipe null and stops here,
                    // before touching any view.
                    if (swipe == null) {
                        return;
                    }
                    swipe.setRefreshing(false);
                    mMyInfoModel = model;
                    // The check-in label is shown as soon as any response has arrived.
                    checkIn.setVisibility(View.VISIBLE);
                    // is_sign 0 means not signed yet: the label offers the points and a tap starts
                    // myInfoSign; any other value shows the signed state.
                    if (model.is_sign == 0) {
                        // 未签到
                        checkIn.setText("签到+3积分");
                        checkIn.setTextColor(getResources().getColor(R.color.white));
                        checkIn.setBackground(ContextCompat.getDrawable(getActivity(),
                                R.drawable.not_check_in_bg));
                        checkIn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                myInfoSign();
                            }
                        });
                    } else {
                        // 签到
                        checkIn.setText("已签到");
                        checkIn.setTextColor(getResources().getColor(R.color.text_gray_light));
                        checkIn.setBackground(ContextCompat.getDrawable(getActivity(),
                                R.drawable.check_in_bg));
                    }
                    // is_member 0 shows not opened in gray; any other value shows opened in red.
                    if (model.is_member == 0) {
                        mineItemVipMore.setText("未开通");
                        mineItemVipMore.setTextColor(getResources().getColor(R.color.text_gray_light));
                    } else {
                        mineItemVipMore.setText("已开通");
                        mineItemVipMore.setTextColor(getResources().getColor(R.color.text_red_color));
                    }
                    // An empty or null nickname leaves the shown name and the saved nickname as
                    // they were; area is handled the same way.
                    if (!TextUtils.isEmpty(model.nickname)) {
                        name.setText(model.nickname);
                        PreferenceUtils.saveNickName(model.nickname);
                    }
                    if (!TextUtils.isEmpty(model.area)) {
                        city.setText(model.area);
                    }
                    // The photo string is handed to the drawee view as the image URI.
                    headIcon.setImageURI(model.photo);
                    // mark is shown as the points count.
                    mineItemScoreMore.setText(String.valueOf(model.mark));
                }

                @Override
                public void onFailed(String msg) {
                    super.onFailed(msg);
                    if (swipe == null) {
                        return;
                    }
                    swipe.setRefreshing(false);
                }
            });
        }
    }

    /**
     * 我的签到
     */
    private void myInfoSign() {
        // The loading dialog is dismissed in both callbacks before the swipe check, so it closes
        // even when the view is already gone.
        LoadingDialogUtils.showEmptyDialog(getActivity());
        Api.getInstance().getMySign(new SimpleObserver<Integer>() {
            @Override
            protected void onSucceed(Integer score) {
                LoadingDialogUtils.dismissDialog();
                if (swipe == null) {
                    return;
                }
                swipe.setRefreshing(false);
                // 签到
                checkIn.setText("已签到");
                checkIn.setTextColor(getResources().getColor(R.color.text_gray_light));
                checkIn.setBackground(ContextCompat.getDrawable(getActivity(),
                        R.drawable.check_in_bg));
                // The listener is replaced so a second tap only shows a toast and does not call
                // getMySign again.
                checkIn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ToastUtils.showTextToast("今日已签到，请明天再来吧");
                    }
                });
                // The score returned by getMySign replaces the points text without another
                // getMyInfo request.
                mineItemScoreMore.setText(String.valueOf(score));
            }

            @Override
            public void onFailed(String msg) {
                // On failure the label keeps its not-signed state and listener, so the user can
                // tap again.
                super.onFailed(msg);
                LoadingDialogUtils.dismissDialog();
                if (swipe == null) {
                    return;
                }
                swipe.setRefreshing(false);
            }
        });

    }
}
