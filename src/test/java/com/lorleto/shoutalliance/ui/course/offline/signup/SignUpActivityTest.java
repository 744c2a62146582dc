package com.lorleto.shoutalliance.ui.course.offline.signup;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.TestBackend;
import com.lorleto.shoutalliance.TestUsers;
import com.lorleto.shoutalliance.ui.pay.PayCourseSucceedActivity;
import com.lorleto.shoutalliance.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Offline sign-up: the attendee's fields come back from their editors, the total is shown, and
 * paying with Alipay sends the fields in the order request and reaches the Alipay stand-in, which
 * answers unpaid; closing the attendee on the pay step updates the total and pays nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {

    @Test
    public void attendeeFieldsReachTheOrderAndAlipayAnswersUnpaid() throws Exception {
        TestBackend.start();
        String phone = TestUsers.newPhone();
        // A new phone per run, so the prefilled phone field can be matched against it.
        PreferenceUtils.saveUserToken(TestUsers.register(phone, "报名", "123456"));
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class,
                new Intent().putExtra("id", 31)).setup().get();
        // The price row exists only after the course reply has arrived.
        TestBackend.waitFor(() -> activity.findViewById(R.id.item_sign_up_price) != null);
        assertEquals("喊单联盟线下特训营（上海站）", text(activity, R.id.course_title));
        assertEquals(phone, text(activity, R.id.item_sign_up_phone));
        assertEquals("非会员￥1980", text(activity, R.id.item_sign_up_price));

        toPayStep(activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sure_to_pay).getVisibility());
        // The pay step shows the float total, "1980.0" for one attendee at 1980.
        assertEquals("1980.0", text(activity, R.id.price));
        assertEquals("共1人", text(activity, R.id.total));

        // The stand-in prints each order it records; the order must carry the attendee's fields.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            activity.findViewById(R.id.ali_layout).performClick();
            activity.findViewById(R.id.sure_layout).performClick();
            // Decoded as UTF-8 because the recorded fields are Chinese text.
            TestBackend.waitFor(() -> printed.toString("UTF-8").contains("[pay] order"));
        } finally {
            System.setOut(out);
        }
        String order = printed.toString();
        // The message argument prints the whole captured output on failure. Choosing ali_layout
        // yields payment 2 in the order.
        assertTrue(order, order.contains("\"kind\":\"line\"") && order.contains("\"payment\":2")
                && order.contains("\"paid\":false") && order.contains("\"phone\":\"" + phone + "\"")
                && order.contains("\"name\":\"张三\"") && order.contains("\"sex\":\"男\"")
                && order.contains("\"brand\":\"喊单\"") && order.contains("\"area\":\"华东\"")
                && order.contains("\"position\":\"店长\""));
        // Unpaid: the Alipay stand-in's answer never opens the success page.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        // Pops every started intent until the queue is empty. None of them may be the success
        // page.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertNotEquals(PayCourseSucceedActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void closingTheAttendeeOnThePayStepShowsNoneAndPaysNothing() {
        TestBackend.start();
        PreferenceUtils.saveUserToken(TestUsers.register(TestUsers.newPhone(), "报名", "123456"));
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class,
                new Intent().putExtra("id", 31)).setup().get();
        TestBackend.waitFor(() -> activity.findViewById(R.id.item_sign_up_price) != null);
        toPayStep(activity);
        assertEquals("共1人", text(activity, R.id.total));

        // The row's price label closes it; the pay step then shows no one and nothing to pay.
        activity.findViewById(R.id.item_sign_up_price).performClick();
        assertEquals("共0人", text(activity, R.id.total));
        assertEquals("0.0", text(activity, R.id.price));
        // With no attendee left, the confirm bar does nothing.
        activity.findViewById(R.id.sure_layout).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sure_to_pay).getVisibility());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Fills the attendee row and confirms it, which shows the pay step. */
    private static void toPayStep(Activity activity) {
        // The sex editor answers under "sex"; every other field answers under "content".
        edit(activity, R.id.item_sign_up_name_layout, "content", "张三");
        edit(activity, R.id.item_sign_up_sex_layout, "sex", "男");
        edit(activity, R.id.item_sign_up_brand_layout, "content", "喊单");
        edit(activity, R.id.item_sign_up_area_layout, "content", "华东");
        edit(activity, R.id.item_sign_up_job_layout, "content", "店长");
        activity.findViewById(R.id.sure_layout).performClick();
    }

    /** Taps a field of the attendee row and answers its editor with the value. */
    private static void edit(Activity activity, int field, String key, String value) {
        activity.findViewById(field).performClick();
        // Each field opens its editor for a result, answered at once with RESULT_OK.
        Intent editor = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(editor, Activity.RESULT_OK, new Intent().putExtra(key, value));
    }
}
