/*
 * Opens the single-course screen for course 11 while the backend's monitor is held, and checks
 * that share opens no sheet at that point. Once the course title appears, it checks that share
 * opens the sharing sheet. The title text is the sign that the detail reply was applied.
 */
package com.lorleto.shoutalliance.ui.course.good.gooddetail;

import android.content.Intent;
import android.widget.TextView;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.lorleto.shoutalliance.Screens.click;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * Classic course without lessons: the course detail and sharing it.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodSingleCourseActivityTest {

    @Test
    public void shareWaitsForTheCover() {
        TestBackend.loginSampleUser();
        GoodSingleCourseActivity activity;
        // The server holds the detail reply while share is tapped: no sheet without a cover.
        synchronized (TestBackend.start()) {
            activity = Robolectric.buildActivity(GoodSingleCourseActivity.class,
                    new Intent().putExtra("id", 11)).setup().get();
            click(activity.findViewById(R.id.vip_detail_favourite_share));
            assertNull(activity.getSupportFragmentManager().findFragmentByTag("share_bottom_fragment"));
        }
        // The title is awaited after the block ends, since the reply can only be applied once the
        // monitor is released.
        TestBackend.waitFor(() -> "销售心理学".equals(((TextView) activity.findViewById(R.id.vip_detail_title)).getText().toString()));
        click(activity.findViewById(R.id.vip_detail_favourite_share));
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("share_bottom_fragment"));
    }
}
