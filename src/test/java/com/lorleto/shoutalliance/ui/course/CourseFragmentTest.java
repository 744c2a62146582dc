/*
 * Drives the main screen under Robolectric with the sample user logged in. It finds the
 * CourseFragment among the support fragments and waits until the server's sections are bound into
 * its list. It then checks that a category tile and a course row each start the expected screen.
 * Rows supplies both the text search over the list and the tall layout that binds every row.
 */
package com.lorleto.shoutalliance.ui.course;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.TestBackend;
import com.lorleto.shoutalliance.ui.course.mini.MiniCourseActivity;
import com.lorleto.shoutalliance.ui.course.mini.detail.MiniCourseDetailActivity;
import com.lorleto.shoutalliance.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The course tab (the launcher's default) shows the server's sections; a category tile opens its
 * list and a mini course row its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseFragmentTest {

    @Test
    public void homeShowsTheServersSectionsAndOpensThem() {
        TestBackend.loginSampleUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Stays null if no CourseFragment is attached; the getView call below would then throw and
        // fail the test.
        CourseFragment course = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CourseFragment) {
                course = (CourseFragment) fragment;
            }
        }
        final RecyclerView list = course.getView().findViewById(R.id.recycler_view);
        // The sections arrive asynchronously, so one title is awaited first; each later lookup
        // goes through Rows.row, which lays the list out again before searching.
        TestBackend.waitFor(() -> Rows.row(list, "免费课程") != null);
        for (String shown : new String[]{"三分钟开场白", "销售心理学", "会员专享：年度趋势解读", "推荐课程", "热门排行"}) {
            assertNotNull(shown, Rows.row(list, shown));
        }

        ((android.view.View) Rows.find(list, "迷你课程").getParent()).performClick();
        // getNextStartedActivity hands back started intents one by one, so each check reads the
        // intent its own click produced.
        assertEquals(MiniCourseActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Rows.row(list, "三分钟开场白").performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(MiniCourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The default of 0 makes a missing id extra fail the check instead of passing it.
        assertEquals(1, detail.getIntExtra("id", 0));
    }
}
