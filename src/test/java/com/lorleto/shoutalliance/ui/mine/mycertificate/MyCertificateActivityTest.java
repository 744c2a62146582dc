/*
 * Opens the certificate screen as the sample member and as a new non-member. The member's expected
 * dates come from the same request the screen makes, so the test matches whatever dates the
 * backend holds. Sharing through the WeChat chat option must start an activity in WeChat's
 * package.
 */
package com.lorleto.shoutalliance.ui.mine.mycertificate;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.TestBackend;
import com.lorleto.shoutalliance.TestUsers;
import com.lorleto.shoutalliance.TestWechat;
import com.lorleto.shoutalliance.ui.mine.MineLists;
import com.lorleto.shoutalliance.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.lorleto.shoutalliance.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The certificate (/My/myCertificate): the member's name and membership dates, shared as a picture.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCertificateActivityTest {

    @Test
    public void memberSeesTheDatesAndSharesTheCertificate() {
        String token = TestBackend.loginSampleMember();
        JsonObject certificate = new JsonParser().parse(TestUsers.get("/My/myCertificate", token))
                .getAsJsonObject().getAsJsonObject("result");
        MyCertificateActivity activity = Robolectric.buildActivity(MyCertificateActivity.class).setup().get();
        // The name stays empty until the certificate reply is handled.
        TestBackend.waitFor(() -> text(activity, R.id.name).length() > 0);
        assertEquals("会员小王", text(activity, R.id.name));
        // The start date follows a fixed label in the first view, while the end date stands alone
        // in the second.
        assertEquals("授权期限 " + certificate.get("member_begin_time").getAsString(), text(activity, R.id.time1));
        assertEquals(certificate.get("member_end_time").getAsString(), text(activity, R.id.time2));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.line).getVisibility());

        // Shared to a WeChat chat: the picture goes to WeChat.
        TestWechat.install();
        click(activity.findViewById(R.id.sub_title_image));
        // Tapping the title image shows the share sheet, which is found by its fragment tag.
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("share_bottom_fragment");
        click(sheet.getDialog().findViewById(R.id.wechat_share_layout));
        // The started intent is read from the application's shadow rather than the activity's.
        Intent wechat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", wechat.getComponent().getPackageName());
    }

    @Test
    public void nonMemberSeesNoDates() {
        // A freshly registered user has no membership.
        PreferenceUtils.saveUserToken(TestUsers.register(TestUsers.newPhone(), "证书用户", "123456"));
        MyCertificateActivity activity = Robolectric.buildActivity(MyCertificateActivity.class).setup().get();
        TestBackend.waitFor(() -> "证书用户".equals(text(activity, R.id.name)));
        // Without membership the first date view is empty, and the end date view and the line are
        // hidden.
        assertEquals("", text(activity, R.id.time1));
        assertEquals(View.GONE, activity.findViewById(R.id.time2).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.line).getVisibility());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
