/*
 * Exercises VIPCourseActivity against TestBackend, counting adapter onChanged calls to know how
 * many list replies have been applied. A sort tap flips the order, and a row opens the
 * multi-lesson detail. The join bar starts VipPayActivity for a result, and RESULT_OK sets the
 * swipe spinner and reloads the list. The second test checks that two taps in flight keep only the
 * last sort's page.
 */
package com.lorleto.shoutalliance.ui.course.vip;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.TestBackend;
import com.lorleto.shoutalliance.ui.course.vip.vipdetail.VipMultiCourseActivity;
import com.lorleto.shoutalliance.ui.mine.vipcenter.VipPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * VIP course list: /Course/memberList sorted by play count, the join-VIP bar for non-members, whose
 * paid result reloads the list.
 */
@RunWith(RobolectricTestRunner.class)
public class VIPCourseActivityTest {

    @Test
    public void listSortsOpensDetailAndReloadsAfterJoining() {
        TestBackend.loginSampleUser();
        VIPCourseActivity activity = Robolectric.buildActivity(VIPCourseActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The first page is ordered by play count, which puts this title first.
        TestBackend.waitFor(() -> "会员专享：年度趋势解读".equals(firstTitle(list)));
        View bar = activity.findViewById(R.id.bottom_layout);
        assertEquals(View.VISIBLE, bar.getVisibility());

        // The counter is registered after the first page, so the initial load is not counted.
        int[] replies = new int[1];
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                replies[0]++;
            }
        });
        activity.findViewById(R.id.sub_title_image).performClick();
        // Each tap's reply is awaited in turn before the next tap.
        TestBackend.waitFor(() -> replies[0] == 1);
        activity.findViewById(R.id.sub_title_image).performClick();
        TestBackend.waitFor(() -> "会员专享：招商路演训练营".equals(firstTitle(list)));
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(VipMultiCourseActivity.class.getName(), detail.getComponent().getClassName());
        // Course 22 is the multi-lesson course that VipCourseDetailTest opens.
        assertEquals(22, detail.getIntExtra("id", 0));

        // Joining VIP comes back with RESULT_OK: the list is asked for again and the spinner stops.
        bar.performClick();
        ShadowActivity.IntentForResult pay = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(VipPayActivity.class.getName(), pay.intent.getComponent().getClassName());
        // The null result data means onActivityResult must cope without an intent.
        shadowOf(activity).receiveResult(pay.intent, Activity.RESULT_OK, null);
        SwipeRefreshLayout swip = activity.findViewById(R.id.swip);
        // The spinner is already set when receiveResult returns, before any reply.
        assertTrue(swip.isRefreshing());
        // Three changes means two sort replies plus the reload. The spinner stops only once the
        // reload is bound.
        TestBackend.waitFor(() -> replies[0] == 3 && !swip.isRefreshing());
    }

    @Test
    public void twoQuickSortTapsShowTheLastSortOnce() {
        TestBackend.loginSampleUser();
        VIPCourseActivity activity = Robolectric.buildActivity(VIPCourseActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TestBackend.waitFor(() -> "会员专享：年度趋势解读".equals(firstTitle(list)));
        // The row count is kept to detect a stale page being appended.
        int rows = list.getAdapter().getItemCount();
        // Two sort taps before either reply: only the second sort's page is kept.
        activity.findViewById(R.id.sub_title_image).performClick();
        activity.findViewById(R.id.sub_title_image).performClick();
        TestBackend.waitFor(() -> "会员专享：招商路演训练营".equals(firstTitle(list)));
        // The test waits half a second of wall time past the second page, so a late reply to the
        // first tap would have landed before the asserts.
        long replied = System.currentTimeMillis() + 500;
        TestBackend.waitFor(() -> System.currentTimeMillis() > replied);
        assertEquals(rows, list.getAdapter().getItemCount());
        assertEquals("会员专享：招商路演训练营", firstTitle(list));
    }

    /**
     * Returns null while there is no child or the first child is not a VIP row. This keeps
     * waitFor's equals test false instead of throwing.
     */
    private static String firstTitle(RecyclerView list) {
        if (list.getChildCount() == 0 || list.getChildAt(0).findViewById(R.id.item_course_vip_title) == null) {
            return null;
        }
        return ((TextView) list.getChildAt(0).findViewById(R.id.item_course_vip_title)).getText().toString();
    }
}
