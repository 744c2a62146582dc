/*
 * Shows the members-only dialog twice in a bare host activity, first with no user and then after a
 * sample login, and records which screen its join button starts each time. The join helper shows
 * the dialog, clicks the button and checks that the dialog is gone before it returns the started
 * activity's class name.
 */
package com.lorleto.shoutalliance.ui.course;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.TestBackend;
import com.lorleto.shoutalliance.ui.login.LoginActivity;
import com.lorleto.shoutalliance.ui.mine.vipcenter.VipPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The members-only prompt's button leads a logged-out user to login and a logged-in one to the
 * membership purchase, closing the prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class VipDialogFragmentTest {

    /**
     * A minimal host for the dialog; the app theme is set before super.onCreate because the
     * AppCompat window setup reads the theme there.
     */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }
    }

    @Test
    public void joinLeadsToLoginThenToVipPay() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        assertEquals(LoginActivity.class.getName(), join(host));

        TestBackend.loginSampleUser();
        assertEquals(VipPayActivity.class.getName(), join(host));
    }

    private static String join(Host host) {
        VipDialogFragment.newInstance().show(host.getSupportFragmentManager(), "vip");
        // Idling the main looper commits the show transaction, so findFragmentByTag can see the
        // dialog; the second idle lets the dismissal happen before the null check.
        ShadowLooper.idleMainLooper();
        VipDialogFragment dialog = (VipDialogFragment) host.getSupportFragmentManager().findFragmentByTag("vip");
        dialog.joinInBtn.performClick();
        ShadowLooper.idleMainLooper();
        assertNull(host.getSupportFragmentManager().findFragmentByTag("vip"));
        return shadowOf(host).getNextStartedActivity().getComponent().getClassName();
    }
}
