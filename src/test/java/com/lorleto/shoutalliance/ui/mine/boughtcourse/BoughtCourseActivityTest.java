/*
 * Checks the bought-course screen of the sample member, who buys the points course and signs up
 * for an offline course before the activity opens. Each tab page is a fragment added when its tab
 * is first chosen and afterwards hidden or shown. That is why MineLists.page counts pages in the
 * order they were added: after choosing tabs 1 and 2 the offline page is third, but with only tab
 * 2 chosen it is second. Other tests cover a late reply to a removed page, two overlapping
 * refreshes, and a favourite reply that arrives after its sheet is dismissed.
 */
package com.lorleto.shoutalliance.ui.mine.boughtcourse;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Switch;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.TestBackend;
import com.lorleto.shoutalliance.TestUsers;
import com.lorleto.shoutalliance.ui.course.Rows;
import com.lorleto.shoutalliance.ui.course.mini.detail.MiniCourseDetailActivity;
import com.lorleto.shoutalliance.ui.mine.MineLists;
import com.lorleto.shoutalliance.utils.PreferenceUtils;
import com.lorleto.shoutalliance.widget.MoreBottomFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static com.lorleto.shoutalliance.ui.mine.MineLists.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Bought courses (/My/courseOrder cid 0, 1, 2) in three tabs switched by hiding and showing.
 */
@RunWith(RobolectricTestRunner.class)
public class BoughtCourseActivityTest {

    @Test
    public void pointsBoughtCourseIsListedAndTabsHideAndShow() {
        BoughtCourseActivity activity = openWithBoughtCourses();
        RecyclerView mini = page(activity, 0);
        // The push row found from the activity is hidden while the mini course tab is showing.
        assertEquals(View.GONE, activity.findViewById(R.id.push_layout).getVisibility());
        Rows.row(mini, MineLists.POINTS_COURSE).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MiniCourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Clicking the row starts the mini course detail with the course's id, 2 for the points
        // course.
        assertEquals(2, detail.getIntExtra("id", 0));

        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        select(tabs, 1);
        select(tabs, 2);
        RecyclerView offline = page(activity, 2);
        TestBackend.waitFor(() -> Rows.row(offline, "喊单联盟线下特训营（上海站）") != null);
        List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        assertTrue(pages.get(0).isHidden());
        assertTrue(pages.get(1).isHidden());
        // Switching tabs hides the other pages instead of removing them, so all three stay in the
        // fragment manager.
        assertFalse(pages.get(2).isHidden());

        // The offline tab's switch stops and resumes push, and follows push's state when shown again.
        Switch push = pages.get(2).getView().findViewById(R.id.switch_push);
        assertEquals(View.VISIBLE, pages.get(2).getView().findViewById(R.id.push_layout).getVisibility());
        // Checking it first makes the next unchecking a real change whatever the switch started
        // at, so stopping push is exercised.
        push.setChecked(true);
        push.setChecked(false);
        assertTrue(JPushInterface.isPushStopped(activity));
        push.setChecked(true);
        assertFalse(JPushInterface.isPushStopped(activity));
        select(tabs, 0);
        // Push is stopped while the offline tab is hidden, and showing the tab again must read
        // that state and uncheck the switch.
        JPushInterface.stopPush(activity);
        select(tabs, 2);
        assertFalse(push.isChecked());
        // Turns push back on before the test ends.
        push.setChecked(true);
    }

    @Test
    public void aReplyAfterATabIsGoneIsDropped() {
        TestBackend.loginSampleMember();
        // Each bought tab is shown and then removed before its first reply, with the member logged
        // in.
        MineLists.leaveBeforeReply(BoughtCourseFragment.newInstance());
        MineLists.leaveBeforeReply(BoughtClassicCourseFragment.newInstance());
        MineLists.leaveBeforeReply(BoughtOfflineFragment.newInstance());
    }

    @Test
    public void twoRefreshesListEachCourseOnce() {
        BoughtCourseActivity activity = openWithBoughtCourses();
        RecyclerView mini = page(activity, 0);
        // The count before refreshing. Two refreshes whose replies both arrive must replace the
        // list rather than append to it, so the count stays the same.
        int minis = mini.getAdapter().getItemCount();
        MineLists.refreshTwice(activity.getSupportFragmentManager().getFragments().get(0).getView());
        assertEquals(minis, mini.getAdapter().getItemCount());

        select(activity.findViewById(R.id.tab_layout), 2);
        // Only tab 2 has been chosen in this test, so the offline page is the second fragment
        // added.
        RecyclerView offline = page(activity, 1);
        TestBackend.waitFor(() -> Rows.row(offline, "喊单联盟线下特训营（上海站）") != null);
        int offlines = offline.getAdapter().getItemCount();
        MineLists.refreshTwice(activity.getSupportFragmentManager().getFragments().get(1).getView());
        assertEquals(offlines, offline.getAdapter().getItemCount());
    }

    @Test
    public void favouriteReplyAfterTheSheetClosedStillReachesTheList() {
        PreferenceUtils.saveUserToken(TestUsers.register(TestUsers.newPhone(), "收藏用户", "123456"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MoreBottomFragment sheet = MoreBottomFragment.newInstance(0, 12, 0, false, "门店团队管理实战", "", "");
        List<Boolean> favourites = new ArrayList<>();
        sheet.setListener((position, isFavourite) -> favourites.add(isFavourite));
        sheet.show(host.getSupportFragmentManager(), "more_bottom_fragment");
        host.getSupportFragmentManager().executePendingTransactions();
        sheet.getDialog().findViewById(R.id.favourite_layout).performClick();
        // Dismissing right after the tap leaves the favourite request in flight. The listener must
        // still get its reply exactly once, as favourited.
        sheet.dismiss();
        host.getSupportFragmentManager().executePendingTransactions();
        TestBackend.waitFor(() -> !favourites.isEmpty());
        assertEquals(Collections.singletonList(true), favourites);
    }

    /** The sample member's bought courses, once the mini course tab lists the points course. */
    private static BoughtCourseActivity openWithBoughtCourses() {
        // Logs in the sample member and keeps its token for the offline sign-up below.
        String token = TestBackend.loginSampleMember();
        MineLists.buyPointsCourse();
        // Offline course 31 costs a member nothing: signing up buys it.
        TestUsers.get("/Course/lineClassPay/&id=31&phone=13900000000&payment=1", token);
        BoughtCourseActivity activity = Robolectric.buildActivity(BoughtCourseActivity.class).setup().get();
        RecyclerView mini = page(activity, 0);
        // Returns only once the points purchase made above is listed in the mini course tab.
        TestBackend.waitFor(() -> Rows.row(mini, MineLists.POINTS_COURSE) != null);
        return activity;
    }

    private static void select(TabLayout tabs, int position) {
        tabs.getTabAt(position).select();
        // Runs pending main-thread work so the tab's hide and show transaction is done before
        // callers look at the pages.
        ShadowLooper.idleMainLooper();
    }
}
