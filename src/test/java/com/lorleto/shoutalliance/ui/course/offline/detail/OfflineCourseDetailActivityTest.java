/*
 * Opens OfflineCourseDetailActivity through open() and checks the schedule tab, the favourite icon
 * and the buy bar against TestBackend. It also checks that an unknown course id offers nothing to
 * share. The first test registers a new user, so the favourite starts unset whatever other tests
 * did. A second activity is opened to show that the icon is read back from the server's reply, not
 * remembered by the first screen.
 */
package com.lorleto.shoutalliance.ui.course.offline.detail;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.TestBackend;
import com.lorleto.shoutalliance.TestUsers;
import com.lorleto.shoutalliance.ui.course.offline.signup.SignUpActivity;
import com.lorleto.shoutalliance.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Offline course detail: the schedule from the course's calendar, the favourite icon following the
 * server, and sign-up; without the detail, share opens no sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineCourseDetailActivityTest {

    private static OfflineCourseDetailActivity open() {
        // The intent has no component; buildActivity sets the activity class on it.
        Intent intent = new Intent().putExtra("id", 31);
        return Robolectric.buildActivity(OfflineCourseDetailActivity.class, intent).setup().get();
    }

    private static int favouriteIcon(OfflineCourseDetailActivity activity) {
        ImageView icon = activity.findViewById(R.id.vip_detail_favourite_icon);
        // getCreatedFromResId returns the resource the drawable came from, so icons compare as
        // R.mipmap ids.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void scheduleFavouriteAndSignUp() {
        TestBackend.start();
        PreferenceUtils.saveUserToken(TestUsers.register(TestUsers.newPhone(), "线下", "123456"));
        OfflineCourseDetailActivity activity = open();
        // This layout id only exists once schedule rows are inflated, so it signals that the
        // detail reply has been bound.
        TestBackend.waitFor(() -> activity.findViewById(R.id.offline_course_list_layout) != null);
        // Tab 1's text is built from the calendar. The two days it names match the two adapter
        // items checked next.
        assertEquals("日程表(两天日程)", ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).getText().toString());
        RecyclerView days = activity.findViewById(R.id.recycler_view);
        assertEquals(2, days.getAdapter().getItemCount());
        View day = days.getChildAt(0);
        assertEquals("3月15日", ((TextView) day.findViewById(R.id.offline_course_date_plan)).getText().toString());
        ViewGroup plans = day.findViewById(R.id.offline_course_list_layout);
        // One line per plan; only the first line of a time slot carries the time.
        assertEquals(3, plans.getChildCount());
        assertEquals("09:00-12:00", ((TextView) plans.getChildAt(0).findViewById(R.id.offline_schedule_title)).getText().toString());
        assertEquals("", ((TextView) plans.getChildAt(1).findViewById(R.id.offline_schedule_title)).getText().toString());
        assertEquals("开营仪式", ((TextView) plans.getChildAt(1).findViewById(R.id.offline_schedule_content)).getText().toString());

        // Before the tap the icon is the unfavourited one.
        assertEquals(R.mipmap.vip_detail_favourite_icon, favouriteIcon(activity));
        activity.findViewById(R.id.vip_detail_favourite_icon).performClick();
        // The icon changes only after the favourite reply, so it is polled.
        TestBackend.waitFor(() -> favouriteIcon(activity) == R.mipmap.play_audio_has_favourite_icon);
        // Opened again, the icon starts from the server's is_favorite.
        OfflineCourseDetailActivity again = open();
        TestBackend.waitFor(() -> again.findViewById(R.id.offline_course_list_layout) != null);
        assertEquals(R.mipmap.play_audio_has_favourite_icon, favouriteIcon(again));

        // The buy bar shows 1980, the same price that SignUpActivityTest shows for course 31.
        assertEquals("1980", ((TextView) again.findViewById(R.id.normal_price)).getText().toString());
        // The buy bar uses a plain start, not one for a result, and passes the same course id.
        again.findViewById(R.id.buy_layout).performClick();
        Intent signUp = shadowOf(again).getNextStartedActivity();
        assertEquals(SignUpActivity.class.getName(), signUp.getComponent().getClassName());
        assertEquals(31, signUp.getIntExtra("id", 0));
    }

    @Test
    public void shareWithoutTheDetailOpensNoSheet() {
        // No token is saved here, and course 999 does not exist on TestBackend.
        TestBackend.start();
        // No such course: the detail request fails, so there is no cover to share.
        OfflineCourseDetailActivity activity = Robolectric.buildActivity(OfflineCourseDetailActivity.class,
                new Intent().putExtra("id", 999)).setup().get();
        activity.findViewById(R.id.vip_detail_favourite_share).performClick();
        // Idling runs any posted fragment transaction before the lookup, so a sheet shown late
        // would still be found.
        ShadowLooper.idleMainLooper();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("share_bottom_fragment"));
    }
}
