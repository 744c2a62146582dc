/*
 * Receives JPush broadcasts and dispatches them on the intent action string. Registration and
 * custom-message broadcasts are only logged. A received notification logs its title, alert text
 * and extras. An opened notification parses the extras as JSON and logs the value under "myKey".
 * Any other action is logged as unhandled.
 */
package com.lorleto.shoutalliance.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONObject;

/**
 * 自定义推送广播处理类
 */
public class MyPushReceiver extends BroadcastReceiver {
    private static final String TAG = "MyReceiver";

    private NotificationManager nm;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The notification manager is looked up on the first broadcast and kept for later calls on
        // the same receiver instance.
        if (null == nm) {
            nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        // The extras bundle is read once and handed to whichever helper the action selects.
        Bundle bundle = intent.getExtras();
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            Log.d(TAG, "JPush用户注册成功");
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "接受到推送下来的自定义消息");
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "接受到推送下来的通知");
            receivingNotification(context, bundle);
            requestInfo();
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d(TAG, "用户点击打开了通知");
            openNotification(context, bundle);
        } else {
            Log.d(TAG, "Unhandled intent - " + intent.getAction());
        }
    }

    private void requestInfo() {
    }

    /**
     * 用户点击打开了通知
     *
     * @param context 上下文
     * @param bundle  Bundle
     */
    private void openNotification(Context context, Bundle bundle) {
        String myValue = "";
        try {
            // A missing or malformed extras string makes the JSONObject constructor throw. The
            // catch below logs a warning and returns, so nothing is logged for that tap.
            JSONObject extrasJson = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
            // optString returns an empty string when "myKey" is absent, so a valid JSON object
            // without that key still reaches the log line.
            myValue = extrasJson.optString("myKey");
        } catch (Exception e) {
            Log.w(TAG, "Unexpected: extras is not a valid json", e);
            return;
        }
        Log.e(TAG, "openNotification: " + myValue);
    }

    /**
     * 接受到推送下来的通知
     *
     * @param context 上下文
     * @param bundle  Bundle
     */
    private void receivingNotification(Context context, Bundle bundle) {
        // Each getString returns null for a key the broadcast lacks, and the log line then prints
        // "null" rather than failing.
        String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
        Log.d(TAG, " title : " + title);
        String message = bundle.getString("cn.jpush.android.ALERT");
        Log.d(TAG, "message : " + message);
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        Log.d(TAG, "extras : " + extras);
    }
}
