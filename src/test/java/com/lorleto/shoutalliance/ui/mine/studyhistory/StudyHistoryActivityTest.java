/*
 * Compares the study history list with the server's own record. The first page (page 0, size 10)
 * of /My/courseRecord is parsed with Gson to find the last lesson title for course 13. The
 * activity's row with that course's title must show the same lesson, and tapping the row must
 * start GoodMultiCourseActivity with id 13.
 */
package com.lorleto.shoutalliance.ui.mine.studyhistory;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorleto.shoutalliance.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.lorleto.shoutalliance.TestBackend;
import com.lorleto.shoutalliance.TestUsers;
import com.lorleto.shoutalliance.ui.course.Rows;
import com.lorleto.shoutalliance.ui.course.good.gooddetail.GoodMultiCourseActivity;
import com.lorleto.shoutalliance.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.lorleto.shoutalliance.ui.mine.MineLists.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Study history (/My/courseRecord): a row per course, showing the lesson last played; a row opens
 * its course.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyHistoryActivityTest {

    @Test
    public void rowShowsTheLastLessonAndOpensItsCourse() {
        TestBackend.loginSampleUser();
        // The lesson last played in course 13, as the server has it.
        String lesson = null;
        // Only the first ten records are searched; if course 13 is not among them, lesson stays
        // null and the assertion compares null with the row's text.
        for (JsonElement e : new JsonParser().parse(TestUsers.get("/My/courseRecord/&page=0&size=10",
                PreferenceUtils.getUserToken())).getAsJsonObject().getAsJsonArray("result")) {
            // If id 13 appears more than once, the last match wins.
            if (e.getAsJsonObject().get("id").getAsInt() == 13) {
                lesson = e.getAsJsonObject().getAsJsonObject("record").get("title").getAsString();
            }
        }
        StudyHistoryActivity activity = Robolectric.buildActivity(StudyHistoryActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Rows bind only after the asynchronous load, so the list is polled until a row with this
        // title exists.
        TestBackend.waitFor(() -> Rows.row(list, "品牌营销十二讲") != null);
        View row = Rows.row(list, "品牌营销十二讲");
        assertEquals(lesson, text(row, R.id.item_study_history_record));

        // Course 13 is a classic course with lessons.
        row.performClick();
        Intent course = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodMultiCourseActivity.class.getName(), course.getComponent().getClassName());
        // The default of 0 makes a missing id extra fail the check.
        assertEquals(13, course.getIntExtra("id", 0));
    }
}
