/*
 * Exercises GoodMultiCourseActivity against the test backend for three courses: 12, not yet
 * bought, with lessons; 13, bought; and 11, with no lessons. Each test builds the screen from an
 * id extra with open. It waits on tabs, pages or list rows as signs that the asynchronous detail
 * was applied, then clicks and reads the started intent, the returned result or the latest toast.
 * The first test registers a new user and saves its token; the others use the sample login.
 */
package com.lorleto.shoutalliance.ui.course.good.gooddetail;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.TestBackend;
import com.lorleto.shoutalliance.TestUsers;
import com.lorleto.shoutalliance.ui.course.detail.PlayActivity;
import com.lorleto.shoutalliance.ui.course.mini.MiniCoursePayActivity;
import com.lorleto.shoutalliance.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.lorleto.shoutalliance.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Classic course detail: the server's course with its lessons and comments, favourite, the free
 * trial, buying and the bought state.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodMultiCourseActivityTest {

    /**
     * The id extra selects the course; setup runs the activity up to resumed before it is
     * returned.
     */
    private static GoodMultiCourseActivity open(int id) {
        Intent intent = new Intent().putExtra("id", id);
        return Robolectric.buildActivity(GoodMultiCourseActivity.class, intent).setup().get();
    }

    @Test
    public void unboughtCourseShowsLessonsCommentsFavouriteAndTrial() {
        TestBackend.start();
        // The token from registering a new phone number is saved directly, so the screen and the
        // favourite call act for that new user.
        PreferenceUtils.saveUserToken(TestUsers.register(TestUsers.newPhone(), "详情", "123456"));
        GoodMultiCourseActivity activity = open(12);
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // Waits for both the tab count and the comment layout, which exists only once the intro
        // page is built, so the checks below see loaded data.
        TestBackend.waitFor(() -> tabs.getTabCount() == 2
                && activity.findViewById(R.id.view_good_comment_layout) != null);
        // The lesson tab's label carries the lesson count, 3 for course 12.
        assertEquals("课程列表(3)", tabs.getTabAt(1).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_layout).getVisibility());
        // The intro tab shows the course's comment under the comment title.
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.view_good_comment_layout)).getChildCount());

        // The whole course is favourited (cid 0) and the icon follows.
        ImageView favourite = activity.findViewById(R.id.vip_detail_favourite_icon);
        favourite.performClick();
        // Compares the drawable's source resource with the favourited icon, and waits because the
        // favourite call replies asynchronously.
        TestBackend.waitFor(() -> shadowOf(favourite.getDrawable()).getCreatedFromResId()
                == R.mipmap.play_audio_has_favourite_icon);

        // The first lesson is free: the trial plays it with only the free lessons as the playlist.
        activity.findViewById(R.id.good_course_detail_listen).performClick();
        // The started intent's id is lesson 101; its json_list names 101 but not 102, which shows
        // that the playlist was filtered down to free lessons.
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(101, play.getIntExtra("id", 0));
        assertTrue(play.getStringExtra("json_list").contains("\"id\":101"));
        assertFalse(play.getStringExtra("json_list").contains("\"id\":102"));
    }

    @Test
    public void purchaseReopensTheScreenAndBoughtCourseOpensLessons() {
        TestBackend.loginSampleUser();
        GoodMultiCourseActivity unbought = open(12);
        // Waits for the pages too, so both tabs are built before the purchase reopens the screen.
        TestBackend.waitFor(() -> ((ViewGroup) unbought.findViewById(R.id.vp_view)).getChildCount() == 2);
        // The buy bar is visible only while the course is unbought.
        assertEquals(View.VISIBLE, unbought.findViewById(R.id.bottom_layout).getVisibility());
        unbought.findViewById(R.id.pay_layout).performClick();
        ShadowActivity.IntentForResult pay = shadowOf(unbought).getNextStartedActivityForResult();
        // pay_layout starts MiniCoursePayActivity for a result, which is then answered with
        // RESULT_OK.
        assertEquals(MiniCoursePayActivity.class.getName(), pay.intent.getComponent().getClassName());
        shadowOf(unbought).receiveResult(pay.intent, Activity.RESULT_OK, null);
        // A successful purchase finishes this screen and starts a new one for the same id, 12.
        assertTrue(unbought.isFinishing());
        Intent reopened = shadowOf(unbought).getNextStartedActivity();
        assertEquals(GoodMultiCourseActivity.class.getName(), reopened.getComponent().getClassName());
        assertEquals(12, reopened.getIntExtra("id", 0));

        // Course 13 is bought: no buy bar, and a lesson row opens the lesson screen.
        GoodMultiCourseActivity bought = open(13);
        // Waits until the list exists and two lesson rows are bound; the list is looked up each
        // time because it lives in a page that is built later.
        TestBackend.waitFor(() -> bought.findViewById(R.id.recycler_view) != null
                && ((RecyclerView) bought.findViewById(R.id.recycler_view)).getChildCount() == 2);
        // No buy bar is shown for the bought course.
        assertEquals(View.GONE, bought.findViewById(R.id.bottom_layout).getVisibility());
        ((RecyclerView) bought.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        // The first row of a bought course opens GoodLittleCourseActivity for lesson 104.
        Intent lesson = shadowOf(bought).getNextStartedActivity();
        assertEquals(GoodLittleCourseActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals(104, lesson.getIntExtra("id", 0));
    }

    @Test
    public void shareWaitsForTheCoverAndACourseWithoutLessonsHasNoTrial() {
        TestBackend.loginSampleUser();
        GoodMultiCourseActivity activity;
        // The server holds the detail reply while share is tapped: no sheet without a cover.
        synchronized (TestBackend.start()) {
            activity = open(11);
            click(activity.findViewById(R.id.vip_detail_favourite_share));
            assertNull(activity.getSupportFragmentManager().findFragmentByTag("share_bottom_fragment"));
        }
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // Two tabs show that the detail reply was applied, so the cover is known and the next
        // share tap is expected to open the sheet.
        TestBackend.waitFor(() -> tabs.getTabCount() == 2);
        click(activity.findViewById(R.id.vip_detail_favourite_share));
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("share_bottom_fragment"));

        // Course 11 has no lessons, so there is nothing to try.
        activity.findViewById(R.id.good_course_detail_listen).performClick();
        // Without lessons, the trial shows a toast and starts no screen.
        assertEquals("暂无试听课程", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
