/*
 * Hosts four bottom-navigation tabs as fragments kept in a SparseArray keyed by menu item id, and
 * swaps the shown fragment through ActivityUtils when an item is selected. The nav_4 tab is gated
 * on login: without it a login screen is started for a result, and a RESULT_OK in onActivityResult
 * selects that tab and requests profile info again. Intents delivered through onNewIntent carry an
 * "extra" string that selects a tab and may open the bought-course screen or a course detail by
 * type code. When logged in, the fetched phone number is saved and registered as a push tag. The
 * selected tab id is saved in onSaveInstanceState and read back in setupFragments.
 */
package com.lorleto.shoutalliance.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.MenuItem;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.base.BaseActivity;
import com.lorleto.shoutalliance.event.LogoutEvent;
import com.lorleto.shoutalliance.http.Api;
import com.lorleto.shoutalliance.http.SimpleObserver;
import com.lorleto.shoutalliance.model.MyInfoModel;
import com.lorleto.shoutalliance.receiver.BindInfoReceiver;
import com.lorleto.shoutalliance.ui.course.CourseFragment;
import com.lorleto.shoutalliance.ui.course.good.gooddetail.GoodCourseDetailActivity;
import com.lorleto.shoutalliance.ui.course.mini.detail.MiniCourseDetailActivity;
import com.lorleto.shoutalliance.ui.course.offline.detail.OfflineCourseDetailActivity;
import com.lorleto.shoutalliance.ui.industry.IndustryFragment;
import com.lorleto.shoutalliance.ui.login.LoginActivity;
import com.lorleto.shoutalliance.ui.mine.MineFragment;
import com.lorleto.shoutalliance.ui.mine.boughtcourse.BoughtCourseActivity;
import com.lorleto.shoutalliance.ui.mine.vipcenter.VipCenterActivity;
import com.lorleto.shoutalliance.ui.resource.ResourceFragment;
import com.lorleto.shoutalliance.utils.ActivityUtils;
import com.lorleto.shoutalliance.utils.PreferenceUtils;

import java.util.LinkedHashSet;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    private static final String TAG = "MainActivity";
    private static final String SAVED_CURRENT_ID = "currentId";
    /**
     * Request codes that let onActivityResult tell which login path returned.
     */
    private static final int MINE_TO_LOGIN = 102;
    private static final int USER_CENTER_TO_LOGIN = 103;
    /**
     * Value of the "custom" extra that handleCustomJumpIntent turns into opening
     * BoughtCourseActivity.
     */
    public static final int JUMP_TO_BOUGHT_COURSE = 1;

    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.navigation)
    BottomNavigationViewEx navigation;

    /**
     * Menu item id of the tab on screen; nav_2 unless a saved state holds another id, and written
     * out in onSaveInstanceState.
     */
    private int mCurrentFragmentId;
    /**
     * One fragment per tab, created in setupFragments; the same instances are reused on every
     * switch.
     */
    private SparseArray<Fragment> mFragmentsMap = new SparseArray<>();

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Returning false leaves the bar's highlight where it was, which is what happens when
            // a logged-out user taps nav_4 and is sent to login instead.
            boolean isClicked = false;
            if (!PreferenceUtils.isLogin() && item.getItemId() == R.id.nav_4) {
                LoginActivity.loginPage(MainActivity.this, MINE_TO_LOGIN);
            } else {
                Fragment fragmentNew = mFragmentsMap.get(item.getItemId());
                // mCurrentFragmentId holds a menu item id, not a position, so it is the key
                // into mFragmentsMap; an id with no entry gives a null fragment.
                Fragment fragmentOld = mFragmentsMap.get(mCurrentFragmentId);
                ActivityUtils.replaceFragment(getSupportFragmentManager(), fragmentOld,
                        fragmentNew, R.id.container);
                // Updated only after the swap, so the next selection finds the fragment now on
                // screen as the old one.
                mCurrentFragmentId = item.getItemId();
                // Each of the four tab ids returns true; any other id leaves isClicked false.
                switch (item.getItemId()) {
                    case R.id.nav_1:
                        isClicked = true;
                        break;
                    case R.id.nav_2:
                        isClicked = true;
                        break;
                    case R.id.nav_3:
                        isClicked = true;
                        break;
                    case R.id.nav_4:
                        isClicked = true;
                        break;
                }
            }
            return isClicked;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupFragments adds a fragment to R.id.container.
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        setupFragments(savedInstanceState);
        // 初始化个人极光标签
        myInfoRequest();
    }

    @Override
    protected void initData() {
        Log.e(TAG, "initData: ");
        navigation.enableAnimation(false);
        navigation.enableItemShiftingMode(false);
        navigation.enableShiftingMode(false);
        // diff icon states
        navigation.setItemIconTintList(null);
        // Selects by position in the bar, not by menu id.
        navigation.setCurrentItem(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent() in handleNewIntent would still return the intent that
        // first launched the activity.
        setIntent(intent);
        handleNewIntent();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The menu id is stored, not the bar position, so setupFragments can use it directly as
        // the map key.
        outState.putInt(SAVED_CURRENT_ID, mCurrentFragmentId);
    }

    private void handleNewIntent() {
        // Intents without "extra" are ignored; "logout", "home" and "jump" are each tested on
        // their own.
        if (getIntent().hasExtra("extra")) {
            String extra = getIntent().getStringExtra("extra");
            if (TextUtils.equals(extra, "logout")) {
                // 退出登录
                navigation.setCurrentItem(1);
            }
            if (TextUtils.equals(extra, "home")) {
                // "page" is a bar position; a missing value selects position 0.
                int page = getIntent().getIntExtra("page", 0);
                navigation.setCurrentItem(page);
                if (getIntent().hasExtra("custom")) {
                    // Only JUMP_TO_BOUGHT_COURSE opens a screen; the -1 default and any other
                    // value fall to the no-op branch.
                    int custom = getIntent().getIntExtra("custom", -1);
                    handleCustomJumpIntent(custom);
                }
            }
            if (TextUtils.equals(extra, "jump")) {
                int page = getIntent().getIntExtra("page", 0);
                navigation.setCurrentItem(page);
                int id = getIntent().getIntExtra("id", 0);
                // A missing "cid" defaults to 0 and so opens the mini course detail.
                int cid = getIntent().getIntExtra("cid", 0);
                handleJumpIntent(id, cid);
            }
        }
    }

    /**
     * 自定义跳转
     */
    private void handleCustomJumpIntent(int custom) {
        switch (custom) {
            case JUMP_TO_BOUGHT_COURSE:
                startActivity(new Intent(this, BoughtCourseActivity.class));
                break;
            default:
                // do nothing
                break;
        }
    }


    /**
     * 按课程类型跳转详情
     */
    private void handleJumpIntent(int id, int cid) {
        // This intent only gets a target class for cid 1 to 3; cid 0 goes through its own helper
        // and returns before startActivity.
        Intent intent = new Intent();
        intent.putExtra("id", id);
        // cid 0 is a mini course, opened on its detail like every other mini course jump; 1 and 2
        // share the detail screen, 3 is offline; any other value opens nothing.
        switch (cid) {
            case 0:
                MiniCourseDetailActivity.jumpToMiniCourseDetail(this, id);
                return;
            case 1:
            case 2:
                intent.setClass(this, GoodCourseDetailActivity.class);
                break;
            case 3:
                intent.setClass(this, OfflineCourseDetailActivity.class);
                break;
            default:
                return;
        }
        startActivity(intent);
    }

    @Override
    protected void initListener() {
        Log.e(TAG, "initListener: ");
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
    }

    /**
     * 用户中心
     */
    public void jumpToUserCenter() {
        // Logged-out users go to login with USER_CENTER_TO_LOGIN, and onActivityResult then opens
        // the VIP center after a successful login.
        if (PreferenceUtils.isLogin()) {
            startActivity(new Intent(this, VipCenterActivity.class));
        } else {
            // 跳转登录
            LoginActivity.loginPage(this, USER_CENTER_TO_LOGIN);
        }
    }

    private void setupFragments(Bundle savedInstanceState) {
        Log.e(TAG, "setupFragments: ");
        // The size check keeps the four instances from being created again if this runs on a map
        // that is already filled; a new activity always starts with an empty map.
        if (mFragmentsMap.size() != 4) {
            mFragmentsMap.put(R.id.nav_1, IndustryFragment.newInstance());
            mFragmentsMap.put(R.id.nav_2, CourseFragment.newInstance());
            mFragmentsMap.put(R.id.nav_3, ResourceFragment.newInstance());
            mFragmentsMap.put(R.id.nav_4, MineFragment.newInstance());
        }
        if (savedInstanceState != null) {
            // The tabs the system restored are dropped; the fresh ones in mFragmentsMap take their
            // place, so none of them is left shown under the new ones.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (Fragment restored : getSupportFragmentManager().getFragments()) {
                transaction.remove(restored);
            }
            transaction.commitNow();
            // A saved state without the key also falls back to nav_2.
            mCurrentFragmentId = savedInstanceState.getInt(SAVED_CURRENT_ID, R.id.nav_2);
        } else {
            mCurrentFragmentId = R.id.nav_2;
        }
        // Only the current tab is added here; the others reach the container through
        // replaceFragment when selected.
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                mFragmentsMap.get(mCurrentFragmentId), R.id.container);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(LogoutEvent event) {
        // Cached preferences are cleared before MainActivity is started with the "logout" extra,
        // which handleNewIntent turns into selecting position 1.
        PreferenceUtils.clearCache();
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("extra", "logout");
        startActivity(intent);
    }

    /**
     * 获取个人信息
     */
    private void myInfoRequest() {
        // Logged-out users get no request at all.
        if (PreferenceUtils.isLogin()) {
            Api.getInstance().getMyInfo(new SimpleObserver<MyInfoModel>() {
                @Override
                protected void onSucceed(MyInfoModel model) {
                    // The phone number is stored locally before being used as the push tag.
                    PreferenceUtils.saveUserPhone(model.phone);
                    // 极光推送tag
                    Set<String> tagSet = new LinkedHashSet<>();
                    tagSet.add(model.phone);
                    // The sequence number tells BindInfoReceiver which operation answered; the set
                    // holds one tag, the phone number.
                    JPushInterface.setTags(getApplicationContext(), BindInfoReceiver.BIND_ALIAS_ACTION, tagSet);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed logins are ignored, and super.onActivityResult is also called only
        // for RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case MINE_TO_LOGIN:
                    // Position 3 of the bar, the tab the login was started from.
                    navigation.setCurrentItem(3);
                    // 保存手机号
                    myInfoRequest();
                    break;
                case USER_CENTER_TO_LOGIN:
                    navigation.setCurrentItem(3);
                    // 初始化个人极光标签
                    myInfoRequest();
                    // After login the user is taken straight on to the VIP center they asked for.
                    startActivity(new Intent(this, VipCenterActivity.class));
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
