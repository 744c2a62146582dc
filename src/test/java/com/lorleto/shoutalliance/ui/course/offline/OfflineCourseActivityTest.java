/*
 * Checks the offline course list against TestBackend replies: each row's sign-up label, which taps
 * start which screen, and that several sort taps still in flight end with the last tap's list. The
 * helpers read RecyclerView children directly, so rows must have been laid out first. After the
 * sort taps the test waits for the expected first title. It then keeps draining the main looper so
 * that a late reply would show up as extra or misordered rows.
 */
package com.lorleto.shoutalliance.ui.course.offline;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.TestBackend;
import com.lorleto.shoutalliance.ui.course.Rows;
import com.lorleto.shoutalliance.ui.course.offline.detail.OfflineCourseDetailActivity;
import com.lorleto.shoutalliance.ui.course.offline.signup.SignUpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Offline course list: /Course/lineList rows with their sign-up state; an open course signs up, a
 * started one does not, a row opens the detail; replies to sort taps the list has moved past are
 * dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineCourseActivityTest {

    @Test
    public void rowsShowSignUpStateAndOpenScreens() {
        TestBackend.loginSampleUser();
        OfflineCourseActivity activity = Robolectric.buildActivity(OfflineCourseActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Requiring signUp(list, 1) to be non-null makes sure the second row is bound, not just
        // counted.
        TestBackend.waitFor(() -> list.getChildCount() >= 2 && signUp(list, 1) != null);
        assertEquals("立即报名", signUp(list, 0).getText().toString());
        assertEquals("已开课", signUp(list, 1).getText().toString());

        // A started course's label starts nothing, so no intent is queued.
        signUp(list, 1).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        signUp(list, 0).performClick();
        Intent signUp = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignUpActivity.class.getName(), signUp.getComponent().getClassName());
        // Course 31 is the first row, the same id the detail and sign-up tests use.
        assertEquals(31, signUp.getIntExtra("id", 0));
        // A tap on the row itself, not on its label, opens the detail.
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(OfflineCourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(31, detail.getIntExtra("id", 0));
    }

    @Test
    public void sortTappedRepeatedlyListsEachCourseOnceInTheLastOrder() throws Exception {
        TestBackend.loginSampleUser();
        OfflineCourseActivity activity = Robolectric.buildActivity(OfflineCourseActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 3);
        // Three taps (sort 1, 2, 1) before any reply; the last order is by price, ascending.
        View sort = activity.findViewById(R.id.sub_title_image);
        // The taps run back to back with no looper idle, so all three requests go out before any
        // reply is handled.
        sort.performClick();
        sort.performClick();
        sort.performClick();
        TestBackend.waitFor(() -> list.getChildCount() >= 2 && "门店经营研修班（广州站）".equals(title(list, 0)));
        // Twenty rounds of 25 ms give about half a second of idling. Replies to the first two taps
        // that arrive late would be applied here and caught below.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        // Three rows, not six or nine, shows that no earlier reply was appended to the list.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("喊单联盟线下特训营（上海站）", title(list, 1));
    }

    /**
     * Lays the list out first so getChildAt(row) returns a bound child. The course name is read
     * from the tag view.
     */
    private static String title(RecyclerView list, int row) {
        Rows.layout(list);
        return ((TextView) list.getChildAt(row).findViewById(R.id.item_offline_course_tag)).getText().toString();
    }

    private static TextView signUp(RecyclerView list, int row) {
        return list.getChildAt(row).findViewById(R.id.item_offline_course_sign_up);
    }
}
