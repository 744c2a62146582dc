/*
 * Sends WeChat login and share requests through the WeChat open SDK; the replies are handled
 * outside this class. Every call builds and registers a new API object from the application
 * context and Config.APP_ID. Shares wrap either a web page or an image in a media message with a
 * 120-pixel square thumbnail, then send it to the timeline or to a chat session.
 */
package com.lorleto.shoutalliance.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.lorleto.shoutalliance.data.Config;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信登录与分享；结果回到 WXEntryActivity。
 */
public class WechatUtils {

    private static final int THUMB_SIZE = 120;

    private static IWXAPI getApi(Context context) {
        // The application context avoids holding on to an activity. The last argument is
        // checkSignature, which is set to false.
        IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), Config.APP_ID, false);
        api.registerApp(Config.APP_ID);
        return api;
    }

    public static void wxLogin(Activity activity) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // WeChat echoes state back in the auth response, which lets the reply handler match the
        // response to this request.
        req.state = "wechat_login";
        getApi(activity).sendReq(req);
    }

    /**
     * @param isTimeline true 朋友圈，false 微信好友
     */
    public static void shareWeb(Context context, String url, String title, String description,
                                Bitmap thumb, boolean isTimeline) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = description;
        if (thumb != null) {
            // The thumbnail is scaled to 120x120 whatever the source aspect ratio, and the filter
            // flag smooths the scaling.
            message.setThumbImage(Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true));
        }
        send(context, "webpage", message, isTimeline);
    }

    public static void sharePicture(Activity activity, Bitmap bitmap, boolean isTimeline) {
        WXMediaMessage message = new WXMediaMessage(new WXImageObject(bitmap));
        message.setThumbImage(Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true));
        send(activity, "img", message, isTimeline);
    }

    private static void send(Context context, String type, WXMediaMessage message, boolean isTimeline) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Tags the request with its type and the send time, for example "img" followed by the
        // millisecond clock, so that responses can be told apart.
        req.transaction = type + System.currentTimeMillis();
        req.message = message;
        req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        getApi(context).sendReq(req);
    }
}
