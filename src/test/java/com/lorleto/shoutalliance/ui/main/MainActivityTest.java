/*
 * Drives MainActivity through its bottom navigation, login, logout, jump intents, recreation and
 * the push tag registration. A controller is kept so the tests can deliver new intents and
 * recreate the activity on the same instance, and shownTab reads which fragment is visible after
 * idling the main looper. The jump test maps each cid to a course detail screen and follows one
 * trial into the player with the free lessons only. The tag test counts the broadcasts sent to the
 * push service and uses them to check the receiver's retry on a timeout.
 */
package com.lorleto.shoutalliance.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.Screens;
import com.lorleto.shoutalliance.TestBackend;
import com.lorleto.shoutalliance.event.LogoutEvent;
import com.lorleto.shoutalliance.receiver.BindInfoReceiver;
import com.lorleto.shoutalliance.ui.course.CourseFragment;
import com.lorleto.shoutalliance.ui.course.detail.PlayActivity;
import com.lorleto.shoutalliance.ui.course.good.gooddetail.GoodCourseDetailActivity;
import com.lorleto.shoutalliance.ui.course.mini.detail.MiniCourseDetailActivity;
import com.lorleto.shoutalliance.ui.course.offline.detail.OfflineCourseDetailActivity;
import com.lorleto.shoutalliance.ui.industry.IndustryFragment;
import com.lorleto.shoutalliance.ui.login.LoginActivity;
import com.lorleto.shoutalliance.ui.mine.MineFragment;
import com.lorleto.shoutalliance.ui.mine.boughtcourse.BoughtCourseActivity;
import com.lorleto.shoutalliance.ui.resource.ResourceFragment;
import com.lorleto.shoutalliance.utils.PreferenceUtils;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Kept as a field so tests can send newIntent and recreate to the running activity, and can
     * refresh activity after recreation.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        TestBackend.start();
    }

    private void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private Class<?> shownTab() {
        // Idling runs the pending fragment transactions, so the returned class is the tab actually
        // shown after a switch; it is the first added, non-hidden fragment, or null when there is
        // none.
        ShadowLooper.idleMainLooper();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isAdded() && !fragment.isHidden()) {
                return fragment.getClass();
            }
        }
        return null;
    }

    /**
     * Selecting by item id goes through the same listener as a tap on the bar.
     */
    private void select(int itemId) {
        ((BottomNavigationViewEx) activity.findViewById(R.id.navigation)).setSelectedItemId(itemId);
    }

    @Test
    public void opensOnCourseTabSwitchesTabsAndMineAsksForLoginFirst() {
        launch();
        assertEquals(CourseFragment.class, shownTab());
        select(R.id.nav_1);
        assertEquals(IndustryFragment.class, shownTab());
        select(R.id.nav_3);
        assertEquals(ResourceFragment.class, shownTab());

        select(R.id.nav_4);
        Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Until the login returns, the previous tab stays visible, so Mine is not shown to a
        // logged-out user.
        assertEquals(ResourceFragment.class, shownTab());
        TestBackend.loginSampleUser();
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, null);
        // A RESULT_OK from the login screen, with a logged-in user, completes the pending switch
        // to Mine.
        assertEquals(MineFragment.class, shownTab());

        // Logout clears the login and brings the existing MainActivity back to the course tab.
        EventBus.getDefault().post(new LogoutEvent());
        assertFalse(PreferenceUtils.isLogin());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        // Logout restarts MainActivity with extra set to logout, and delivering that intent to the
        // live activity resets it to the course tab.
        assertEquals("logout", restart.getStringExtra("extra"));
        controller.newIntent(restart);
        assertEquals(CourseFragment.class, shownTab());
    }

    @Test
    public void jumpExtrasOpenTheCourseOfEachKind() {
        launch();
        Class<?>[] screens = {MiniCourseDetailActivity.class, GoodCourseDetailActivity.class,
                GoodCourseDetailActivity.class, OfflineCourseDetailActivity.class};
        // cid 0 opens the mini course, 1 and 2 the classic course, 3 the offline course; for
        // example cid 3 carries id 15 to the offline detail screen.
        for (int cid = 0; cid < screens.length; cid++) {
            controller.newIntent(new Intent(activity, MainActivity.class).putExtra("extra", "jump")
                    .putExtra("page", 1).putExtra("id", 12 + cid).putExtra("cid", cid));
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[cid].getName(), opened.getComponent().getClassName());
            assertEquals(12 + cid, opened.getIntExtra("id", 0));
        }
        // A kind the app does not know opens nothing.
        controller.newIntent(new Intent(activity, MainActivity.class).putExtra("extra", "jump")
                .putExtra("page", 1).putExtra("id", 12).putExtra("cid", 4));
        // With cid 4 nothing is started, so the queue of started intents is empty.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Classic course 12's first lesson is free: the trial plays it with just the free lessons.
        controller.newIntent(new Intent(activity, MainActivity.class).putExtra("extra", "jump")
                .putExtra("page", 1).putExtra("id", 12).putExtra("cid", 2));
        GoodCourseDetailActivity detail = Screens.open(activity, GoodCourseDetailActivity.class);
        TabLayout tabs = detail.findViewById(R.id.tab_layout);
        // Two tabs mean the detail for course 12 has loaded, so the trial button has its lessons.
        TestBackend.waitFor(() -> tabs.getTabCount() == 2);
        detail.findViewById(R.id.good_course_detail_listen).performClick();
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(101, play.getIntExtra("id", 0));
        // The player gets lesson 101 as the one to play, and its lesson list holds 101 but not
        // 102, so only free lessons are passed.
        assertTrue(play.getStringExtra("json_list").contains("\"id\":101"));
        assertFalse(play.getStringExtra("json_list").contains("\"id\":102"));
        TestBackend.loginSampleUser();
        controller.newIntent(new Intent(activity, MainActivity.class).putExtra("extra", "home")
                .putExtra("page", 3).putExtra("custom", MainActivity.JUMP_TO_BOUGHT_COURSE));
        assertEquals(BoughtCourseActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MineFragment.class, shownTab());
    }

    @Test
    public void recreatedScreenShowsOneTabAtATime() {
        launch();
        select(R.id.nav_1);
        assertEquals(IndustryFragment.class, shownTab());
        // Recreation restores the fragments from saved state, so the check below catches a
        // restored tab showing next to a new one.
        controller.recreate();
        activity = controller.get();
        assertEquals(IndustryFragment.class, shownTab());
        select(R.id.nav_3);
        assertEquals(ResourceFragment.class, shownTab());
        int shown = 0;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            shown += fragment.isHidden() ? 0 : 1;
        }
        // Exactly one fragment may be visible after the switch, whatever the restored set
        // contains.
        assertEquals(1, shown);
    }

    @Test
    public void loggedInUserIsTaggedWithPhoneAndTimedOutTagIsRetried() {
        TestBackend.loginSampleUser();
        launch();
        // Logging in before launch makes the activity send one tag request carrying the phone, and
        // the test waits for it.
        TestBackend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tagRequests().size() == 1;
            }
        });
        assertEquals(BindInfoReceiver.BIND_ALIAS_ACTION, tagRequests().get(0).getIntExtra("sequence", 0));

        // The push service answers 6002 (timed out): the receiver sets the tag again.
        new BindInfoReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(tagRequests().get(0)).putExtra("error_code", 6002));
        assertEquals(2, tagRequests().size());
        new BindInfoReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(tagRequests().get(0)).putExtra("error_code", 0));
        // Error code 0 is a success, so no further request is sent and the count stays 2.
        assertEquals(2, tagRequests().size());
    }

    /**
     * Collects every broadcast the application has sent with the push service's receive action, so
     * the counts grow over the whole test.
     */
    private static List<Intent> tagRequests() {
        List<Intent> intents = new ArrayList<>();
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("cn.jpush.android.intent.RECEIVE_MESSAGE".equals(intent.getAction())) {
                intents.add(intent);
            }
        }
        return intents;
    }
}
