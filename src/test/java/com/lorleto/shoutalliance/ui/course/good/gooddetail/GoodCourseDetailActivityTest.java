/*
 * Opens GoodCourseDetailActivity with a sample login for courses 11 and 12, using small helpers to
 * build it from an id extra and to reach its tab bar. One test shows that share is ignored until
 * the detail reply arrives, and that the trial starts nothing for a course without lessons. The
 * other feeds a successful result back from the pay screen and checks that the screen finishes and
 * starts itself again for the same id. Two tabs on the tab bar are taken as the sign that the
 * detail was applied.
 */
package com.lorleto.shoutalliance.ui.course.good.gooddetail;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static com.lorleto.shoutalliance.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Older classic course detail (opened from a jump or the bought list): sharing and the free trial.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodCourseDetailActivityTest {

    /**
     * The id extra is the course id; setup runs the activity up to resumed before it is returned.
     */
    private static GoodCourseDetailActivity open(int id) {
        return Robolectric.buildActivity(GoodCourseDetailActivity.class, new Intent().putExtra("id", id)).setup().get();
    }

    private static TabLayout tabs(GoodCourseDetailActivity activity) {
        return activity.findViewById(R.id.tab_layout);
    }

    @Test
    public void shareWaitsForTheCoverAndTrialOfACourseWithoutLessonsDoesNothing() {
        TestBackend.loginSampleUser();
        GoodCourseDetailActivity activity;
        // The server holds the detail reply while share is tapped: no sheet without a cover.
        synchronized (TestBackend.start()) {
            activity = open(11);
            click(activity.findViewById(R.id.vip_detail_favourite_share));
            assertNull(activity.getSupportFragmentManager().findFragmentByTag("share_bottom_fragment"));
        }
        // Two tabs mean the detail reply has been applied, so the second share tap is expected to
        // open the sheet.
        TestBackend.waitFor(() -> tabs(activity).getTabCount() == 2);
        click(activity.findViewById(R.id.vip_detail_favourite_share));
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("share_bottom_fragment"));

        // Course 11 has no lessons, so there is nothing to try.
        assertEquals("课程列表(0)", tabs(activity).getTabAt(1).getText().toString());
        // getNextStartedActivity returns null when nothing was started, which is how "does
        // nothing" is checked.
        activity.findViewById(R.id.good_course_detail_listen).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void purchaseReopensTheScreen() {
        TestBackend.loginSampleUser();
        GoodCourseDetailActivity unbought = open(12);
        TestBackend.waitFor(() -> tabs(unbought).getTabCount() == 2);
        unbought.findViewById(R.id.pay_layout).performClick();
        // The pay screen is started for a result; receiveResult returns RESULT_OK to the detail
        // screen as a successful purchase.
        ShadowActivity.IntentForResult pay = shadowOf(unbought).getNextStartedActivityForResult();
        shadowOf(unbought).receiveResult(pay.intent, Activity.RESULT_OK, null);
        assertTrue(unbought.isFinishing());
        Intent reopened = shadowOf(unbought).getNextStartedActivity();
        assertEquals(GoodCourseDetailActivity.class.getName(), reopened.getComponent().getClassName());
        assertEquals(12, reopened.getIntExtra("id", 0));
    }
}
