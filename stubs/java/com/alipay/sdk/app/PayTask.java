/*
 * Stand-in for the Alipay SDK's PayTask (billing, which no registry serves). payV2 answers every
 * order as unpaid: the user-cancelled result status "6001". Only a test's own call to
 * setResultStatusForTests can make it answer otherwise (e.g. "9000", paid).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static final String CANCELLED = "6001";
    private static volatile String sResultStatus = CANCELLED;

    private final Activity mActivity;

    public PayTask(Activity activity) {
        mActivity = activity;
    }

    /** Called by tests only: the result status every later payV2 answers; null restores "6001". */
    public static void setResultStatusForTests(String resultStatus) {
        sResultStatus = resultStatus == null ? CANCELLED : resultStatus;
    }

    /** Blocks as the SDK does (callers run it off the main thread) and answers at once. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        String status = sResultStatus;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", CANCELLED.equals(status) ? "用户取消" : "");
        return result;
    }
}
