/*
 * Checks the screen shown after a course purchase, with the test backend started but no user
 * logged in. Its recommendation list must load. Tapping the first row must start MainActivity with
 * extra "jump" and id 12. The bought button must start MainActivity with "custom" set to
 * JUMP_TO_BOUGHT_COURSE.
 */
package com.lorleto.shoutalliance.ui.pay;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.Screens;
import com.lorleto.shoutalliance.TestBackend;
import com.lorleto.shoutalliance.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayCourseSucceedActivityTest {

    @Test
    public void listsRecommendationsWhoseTapOpensTheCourseAndBoughtLeadsToBoughtCourses() {
        TestBackend.start();
        final PayCourseSucceedActivity activity = Robolectric.buildActivity(PayCourseSucceedActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recycler_view);
        TestBackend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both counts are needed: the adapter can have items before layout attaches any
                // child, and getChildAt(0) below needs an attached row.
                return list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0;
            }
        });

        Screens.click(list.getChildAt(0));
        Intent jump = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), jump.getComponent().getClassName());
        assertEquals("jump", jump.getStringExtra("extra"));
        // 12 is the course id expected for the first recommendation.
        assertEquals(12, jump.getIntExtra("id", 0));

        Screens.click(activity.findViewById(R.id.bought));
        Intent bought = shadowOf(activity).getNextStartedActivity();
        // The default of -1 makes a missing "custom" extra fail instead of matching by chance.
        assertEquals(MainActivity.JUMP_TO_BOUGHT_COURSE, bought.getIntExtra("custom", -1));
    }
}
