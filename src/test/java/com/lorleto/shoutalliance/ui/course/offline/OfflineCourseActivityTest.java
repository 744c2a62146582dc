package com.lorleto.shoutalliance.ui.course.offline;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.TestBackend;
import com.lorleto.shoutalliance.ui.course.offline.detail.OfflineCourseDetailActivity;
import com.lorleto.shoutalliance.ui.course.offline.signup.SignUpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Offline course list: /Course/lineList rows with their sign-up state; an open course signs up, a
 * started one does not, a row opens the detail.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineCourseActivityTest {

    @Test
    public void rowsShowSignUpStateAndOpenScreens() {
        TestBackend.loginSampleUser();
        OfflineCourseActivity activity = Robolectric.buildActivity(OfflineCourseActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TestBackend.waitFor(() -> list.getChildCount() >= 2 && signUp(list, 1) != null);
        assertEquals("立即报名", signUp(list, 0).getText().toString());
        assertEquals("已开课", signUp(list, 1).getText().toString());

        signUp(list, 1).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        signUp(list, 0).performClick();
        Intent signUp = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignUpActivity.class.getName(), signUp.getComponent().getClassName());
        assertEquals(31, signUp.getIntExtra("id", 0));
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(OfflineCourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(31, detail.getIntExtra("id", 0));
    }

    private static TextView signUp(RecyclerView list, int row) {
        return list.getChildAt(row).findViewById(R.id.item_offline_course_sign_up);
    }
}
