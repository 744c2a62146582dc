/*
 * Drives a WeChat membership payment from end to end. setUp logs the sample user in, installs
 * WeChat, and creates a plain activity to host PayTools. payMembershipByWechat starts the payment
 * and waits for the first listener callback, then checks that an activity in WeChat's package was
 * launched. wechatAnswers then plays WeChat's reply through WXPayEntryActivity, whose local
 * broadcast reaches PayTools once the main looper idles. Each test compares the ordered callback
 * record.
 */
package com.lorleto.shoutalliance.pays;

import android.app.Activity;
import android.os.Looper;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.TestBackend;
import com.lorleto.shoutalliance.TestWechat;
import com.lorleto.shoutalliance.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A WeChat membership payment: PayTools asks the backend stand-in for the order, hands it to WeChat,
 * and reports what WeChat answers to WXPayEntryActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class PayToolsTest {

    /**
     * Listener callbacks, in the order they fire.
     */
    private final List<String> results = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        // Logs in first so the order request carries a token, and installs WeChat so the SDK finds
        // it.
        TestBackend.loginSampleUser();
        TestWechat.install();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void payMembershipByWechat() {
        PayTools payTools = new PayTools.Builder(activity)
                .payType(PayTools.PAY_TYPE_WECHAT)
                .orderType(PayTools.ORDER_TYPE_MEMBER)
                .build();
        payTools.setOnPayListener(new OnPayListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onStartPay() {
                results.add("start pay");
            }

            @Override
            public void onSucceed(String order_id, int payType) {
                results.add("succeed " + payType);
            }

            @Override
            public void onPayFail(String msg) {
                results.add("fail " + msg);
            }
        });
        payTools.pay();
        // Returns after the first callback, "start pay" on success, so the later assertions see
        // the full sequence.
        TestBackend.waitFor(() -> !results.isEmpty());
        // getNextStartedActivity removes the intent from the activity's queue of started intents.
        assertEquals("com.tencent.mm", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }

    /** WeChat answers by starting WXPayEntryActivity, whose SDK handler receives the PayResp. */
    private void wechatAnswers(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        // Built without WeChat's intent, so onResp is called directly with the prepared response.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
        // LocalBroadcastManager delivers through the main looper, so PayTools' receiver runs only
        // after this idle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void wechatSuccessIsReportedAsPaid() {
        payMembershipByWechat();
        wechatAnswers(BaseResp.ErrCode.ERR_OK);
        assertEquals(Arrays.asList("start pay", "succeed " + PayTools.PAY_TYPE_WECHAT), results);
    }

    @Test
    public void wechatCancelIsReportedAsFailed() {
        payMembershipByWechat();
        wechatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL);
        // A cancel is reported with the app's operation_failed text rather than a message from
        // WeChat.
        assertEquals(Arrays.asList("start pay", "fail " + activity.getString(R.string.operation_failed)), results);
    }
}
