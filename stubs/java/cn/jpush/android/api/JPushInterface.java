/*
 * Stand-in for JPush's JPushInterface (the push SDK, which no registry serves). It keeps what the
 * app sets (tags, stopped or resumed) and answers a tag operation as the push service does: with a
 * RECEIVE_MESSAGE broadcast to the app's JPushMessageReceiver. No messages are pushed.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    static final String EXTRA_SEQUENCE = "sequence";
    static final String EXTRA_ERROR_CODE = "error_code";

    private static boolean sInitialized;
    private static boolean sStopped;
    private static final Set<String> sTags = new LinkedHashSet<>();

    public static void init(Context context) {
        sInitialized = true;
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        int errorCode = sInitialized ? 0 : 6001;
        if (errorCode == 0) {
            sTags.clear();
            sTags.addAll(tags);
        }
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE);
        intent.addCategory(context.getPackageName());
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_SEQUENCE, sequence);
        intent.putExtra(EXTRA_ERROR_CODE, errorCode);
        context.sendBroadcast(intent);
    }

    public static void stopPush(Context context) {
        sStopped = true;
    }

    public static void resumePush(Context context) {
        sStopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return sStopped;
    }
}
