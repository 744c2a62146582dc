/*
 * Checks the VIP centre's price, then opens the payment screen and chooses Alipay. The first pay
 * attempt must leave the screen open. After the test sets the result status to "9000", a second
 * attempt must finish the screen with RESULT_OK. tearDown clears the status after each test.
 */
package com.lorleto.shoutalliance.ui.mine.vipcenter;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.TestBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.lorleto.shoutalliance.Screens.click;
import static com.lorleto.shoutalliance.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The VIP centre's price, and paying for membership with Alipay (its stand-in answers unpaid).
 */
@RunWith(RobolectricTestRunner.class)
public class VipCenterActivityTest {

    @After
    public void tearDown() {
        // setResultStatusForTests is static, so clearing it in @After, which runs even when a test
        // fails, keeps a set status from reaching other tests.
        PayTask.setResultStatusForTests(null);
    }

    @Test
    public void showsThePriceAndAPayAttemptIsAnsweredUnpaid() {
        TestBackend.loginSampleUser();
        VipCenterActivity center = Robolectric.buildActivity(VipCenterActivity.class).setup().get();
        TextView checkIn = center.findViewById(R.id.check_in);
        // The price comes from the server; waiting for visibility avoids asserting on the text
        // shown before the reply.
        TestBackend.waitFor(() -> checkIn.getVisibility() == View.VISIBLE);
        assertEquals("立即开通 ￥198", checkIn.getText().toString());

        click(checkIn);
        VipPayActivity pay = open(center, VipPayActivity.class);
        View startPay = pay.findViewById(R.id.start_pay);
        TestBackend.waitFor(() -> startPay.getVisibility() == View.VISIBLE);
        assertEquals("198", ((TextView) pay.findViewById(R.id.pay_price)).getText().toString());
        // Alipay is selected before start_pay is pressed.
        click(pay.findViewById(R.id.ali_layout));
        click(startPay);
        // The order is made, Alipay answers at once, and the dialog closes; the screen stays.
        TestBackend.waitFor(() -> {
            // A dialog that exists and is no longer showing marks the order round trip as done; a
            // null dialog means the request has not begun.
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && !dialog.isShowing();
        });
        // Waits 500 ms more after the dialog closes, so that a late finish() would have time to
        // happen and fail the assertion below.
        long settled = System.currentTimeMillis() + 500;
        TestBackend.waitFor(() -> System.currentTimeMillis() > settled);
        assertFalse(pay.isFinishing());

        // Only a paid answer (the test's own setting) closes the screen with RESULT_OK.
        PayTask.setResultStatusForTests("9000");
        click(startPay);
        // Polls until the activity finishes; only then is the result code read.
        TestBackend.waitFor(pay::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
    }
}
