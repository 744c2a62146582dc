/*
 * Logs out through the real navigation path. MainActivity is set up, the fourth bottom tab is
 * selected, and the MineFragment is found among the attached fragments. Its back_image is tapped
 * to reach settings, and logout is pressed there. The test then checks that the login flag is
 * cleared and settings is finishing. It also checks that the restart intent carries extra "logout"
 * and, once given to the same controller, moves the selection to nav_2.
 */
package com.lorleto.shoutalliance.ui.mine.setting;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.TestBackend;
import com.lorleto.shoutalliance.ui.main.MainActivity;
import com.lorleto.shoutalliance.ui.mine.MineFragment;
import com.lorleto.shoutalliance.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static com.lorleto.shoutalliance.Screens.click;
import static com.lorleto.shoutalliance.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Logging out from the Mine tab's settings.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void logoutClearsTheLoginAndReturnsToTheCourseTab() {
        TestBackend.loginSampleUser();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        navigation.setSelectedItemId(R.id.nav_4);
        // Idling the main looper lets the tab switch commit its fragment transaction, so
        // MineFragment is attached and has a view.
        ShadowLooper.idleMainLooper();
        MineFragment mine = null;
        // Keeps the last MineFragment found; if none is attached, mine stays null and the click
        // below throws a NullPointerException.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                mine = (MineFragment) fragment;
            }
        }
        click(mine.getView().findViewById(R.id.back_image));
        SettingActivity setting = open(main, SettingActivity.class);
        click(setting.findViewById(R.id.logout_btn));

        assertFalse(PreferenceUtils.isLogin());
        assertTrue(setting.isFinishing());
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals("logout", restart.getStringExtra("extra"));
        // newIntent delivers the intent to the existing activity, so the same navigation view can
        // be checked afterwards.
        controller.newIntent(restart);
        assertEquals(R.id.nav_2, navigation.getSelectedItemId());
    }
}
