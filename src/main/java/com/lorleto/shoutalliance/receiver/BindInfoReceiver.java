/*
 * Handles the JPush SDK's results for tag, tag-check and alias requests, routing each result by
 * the sequence number the request was sent with. A bind result with error code 6002 starts a retry
 * while the user is logged in: the user's phone number is sent again as the only tag. The retry
 * uses the same sequence, so its result comes back through the same branch. The check and alias
 * callbacks only pass through to the superclass.
 */
package com.lorleto.shoutalliance.receiver;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.lorleto.shoutalliance.utils.PreferenceUtils;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 功能:  自定义的极光通知的SDK回调接受类
 */
public class BindInfoReceiver extends JPushMessageReceiver {
    private static final String TAG = "BindInfoReceiver";
    /**
     * Sent as the sequence of setTags calls, so the matching result arrives in the case below that
     * has this value.
     */
    public static final  int BIND_ALIAS_ACTION      = 101;
    public static final  int UNBIND_ALIAS_ACTION      = 102;
    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
        int sequence = jPushMessage.getSequence();
        switch (sequence) {
            case BIND_ALIAS_ACTION:
                // 6002: 设置超时，重新设置tag
                if (jPushMessage.getErrorCode() == 6002) {
                    if (PreferenceUtils.isLogin()) {
                        // The set holds a single tag: the logged-in user's phone number.
                        Set<String> tagSet = new LinkedHashSet<String>();
                        tagSet.add(PreferenceUtils.getUserPhone());
                        // Reusing BIND_ALIAS_ACTION as the sequence sends this retry's result back
                        // into this case, so it retries again after each further 6002, for as long
                        // as the user stays logged in.
                        JPushInterface.setTags(context, BIND_ALIAS_ACTION, tagSet);
                    }
                } else if (jPushMessage.getErrorCode() == 0) {

                }
                break;
            case UNBIND_ALIAS_ACTION:
                if (jPushMessage.getErrorCode() == 6002) {

                }
                break;
        }
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
    }
}
