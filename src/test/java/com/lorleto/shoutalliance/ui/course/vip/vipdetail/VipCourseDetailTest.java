/*
 * Opens the VIP detail screens by id and tells members from non-members by two signals: whether a
 * VipDialogFragment tagged "vip" is shown, and whether a screen is started. loginSampleUser yields
 * a non-member. The member test logs in with a fixed phone through Api and saves the token before
 * building any screen. Joining is simulated by answering the pay screen's result with RESULT_OK.
 * The single course then reloads in place, while the multi-lesson course finishes and starts
 * itself again.
 */
package com.lorleto.shoutalliance.ui.course.vip.vipdetail;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.TestBackend;
import com.lorleto.shoutalliance.http.Api;
import com.lorleto.shoutalliance.http.SimpleObserver;
import com.lorleto.shoutalliance.ui.course.VipDialogFragment;
import com.lorleto.shoutalliance.ui.course.detail.PlayActivity;
import com.lorleto.shoutalliance.ui.course.vip.VipBigActivity;
import com.lorleto.shoutalliance.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.lorleto.shoutalliance.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * VIP course details: a non-member gets the VIP prompt where a member plays, for the single course
 * and for the lesson rows of a multi-lesson course; no share is offered before the detail has
 * loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class VipCourseDetailTest {

    private static <T extends AppCompatActivity> T open(Class<T> screen, int id) {
        return Robolectric.buildActivity(screen, new Intent().putExtra("id", id)).setup().get();
    }

    /**
     * The recycler is null until the detail layout is inflated, so callers check for null before
     * using it.
     */
    private static RecyclerView lessons(AppCompatActivity activity) {
        return activity.findViewById(R.id.recycler_view);
    }

    private static boolean vipPrompt(AppCompatActivity activity) {
        // Showing a dialog commits its fragment later; running pending transactions lets the tag
        // lookup see it.
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentByTag("vip") instanceof VipDialogFragment;
    }

    @Test
    public void nonMemberGetsThePromptAndJoiningReloadsOnce() {
        TestBackend.loginSampleUser();
        VipSingleCourseActivity single = open(VipSingleCourseActivity.class, 21);
        TextView title = single.findViewById(R.id.vip_detail_title);
        // A non-empty title is the sign that the detail reply has been bound.
        TestBackend.waitFor(() -> title.length() > 0);
        assertEquals(View.VISIBLE, single.findViewById(R.id.bottom_layout).getVisibility());
        single.findViewById(R.id.watch_video).performClick();
        assertTrue(vipPrompt(single));
        // A non-member's watch tap starts no screen.
        assertNull(shadowOf(single).getNextStartedActivity());

        // A paid membership reloads the detail; its one comment is not shown twice.
        single.findViewById(R.id.bottom_layout).performClick();
        Intent pay = shadowOf(single).getNextStartedActivityForResult().intent;
        // Clearing the title lets the next wait tell the reload's reply apart from the first one.
        title.setText("");
        shadowOf(single).receiveResult(pay, Activity.RESULT_OK, null);
        TestBackend.waitFor(() -> title.length() > 0);
        // The count is taken after a second bind, so comments added again would raise it above 2.
        assertEquals(2, ((ViewGroup) single.findViewById(R.id.view_good_comment_layout)).getChildCount());

        VipMultiCourseActivity multi = open(VipMultiCourseActivity.class, 22);
        TestBackend.waitFor(() -> lessons(multi) != null && lessons(multi).getChildCount() >= 2);
        // Row 1 is a lesson that needs VIP, so a non-member gets the prompt.
        lessons(multi).getChildAt(1).performClick();
        assertTrue(vipPrompt(multi));
        // Joining from the multi-lesson course reopens it, so the bar and the lesson rows follow.
        multi.findViewById(R.id.vip_notice_layout).performClick();
        Intent join = shadowOf(multi).getNextStartedActivityForResult().intent;
        shadowOf(multi).receiveResult(join, Activity.RESULT_OK, null);
        // receiveResult runs onActivityResult at once, so finishing is visible without waiting.
        assertTrue(multi.isFinishing());
        assertEquals(VipMultiCourseActivity.class.getName(),
                shadowOf(multi).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareBeforeTheDetailHasLoadedOffersNoSheet() {
        // No such course or lesson: the detail fails, so there is no cover to share.
        TestBackend.start();
        // Every screen is opened with id 9999, which TestBackend does not serve, and must add no
        // share sheet.
        for (Class<? extends AppCompatActivity> screen : Arrays.asList(VipSingleCourseActivity.class,
                VipMultiCourseActivity.class, VipBigActivity.class, VipDetailActivity.class,
                LittleCourseDetailActivity.class, VipLittleCourseActivity.class)) {
            AppCompatActivity activity = open(screen, 9999);
            click(activity.findViewById(R.id.vip_detail_favourite_share));
            // The screen's simple name is the assertion message, so a failure names the screen.
            assertNull(screen.getSimpleName(),
                    activity.getSupportFragmentManager().findFragmentByTag("share_bottom_fragment"));
        }
    }

    @Test
    public void memberPlaysAndOpensLessons() {
        TestBackend.start();
        String[] token = new String[1];
        // This account is a member: the join bar is gone for it, as checked below.
        Api.getInstance().login("13900000000", "123456", new SimpleObserver<String>() {
            @Override
            protected void onSucceed(String s) {
                token[0] = s;
            }
        });
        TestBackend.waitFor(() -> token[0] != null);
        PreferenceUtils.saveUserToken(token[0]);

        VipSingleCourseActivity single = open(VipSingleCourseActivity.class, 21);
        TestBackend.waitFor(() -> ((TextView) single.findViewById(R.id.vip_detail_title)).length() > 0);
        // Members get no join bar.
        assertEquals(View.GONE, single.findViewById(R.id.bottom_layout).getVisibility());
        single.findViewById(R.id.watch_video).performClick();
        Intent play = shadowOf(single).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(21, play.getIntExtra("id", 0));
        // The -1 default makes a missing media extra fail this check.
        assertEquals(1, play.getIntExtra("media", -1));

        VipMultiCourseActivity multi = open(VipMultiCourseActivity.class, 22);
        TestBackend.waitFor(() -> lessons(multi) != null && lessons(multi).getChildCount() >= 2);
        lessons(multi).getChildAt(1).performClick();
        Intent lesson = shadowOf(multi).getNextStartedActivity();
        assertEquals(VipLittleCourseActivity.class.getName(), lesson.getComponent().getClassName());
        // The lesson screen gets the lesson's own id, 107, not the course id 22.
        assertEquals(107, lesson.getIntExtra("id", 0));
    }
}
