/*
 * A short-lived, screenless activity receives WeChat SDK callbacks and turns each response into
 * app events and toasts. onCreate creates the SDK API with the configured app id and has it parse
 * the launching intent. The SDK then calls onReq or onResp on this same object. onResp maps the
 * error code and response type to an optional toast and EventBus posts: shares report success or
 * failure, and a successful login forwards its auth code. The activity then finishes itself.
 */
package com.lorleto.shoutalliance.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.lorleto.shoutalliance.data.Config;
import com.lorleto.shoutalliance.event.WechatLoginEvent;
import com.lorleto.shoutalliance.event.WechatShareEvent;
import com.lorleto.shoutalliance.utils.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = WXEntryActivity.class.getName();

    /**
     * These are compared with baseResp.getType(). Other types post no event, and on success they
     * show no toast.
     */
    private static final int RETURN_MSG_TYPE_LOGIN = 1; //登录
    private static final int RETURN_MSG_TYPE_SHARE = 2; //分享

    private IWXAPI mWeixinShareApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The false argument is the SDK's signature-check flag. The API must exist before
        // handleIntent can dispatch to this handler.
        mWeixinShareApi = WXAPIFactory.createWXAPI(this, Config.APP_ID, false);
        mWeixinShareApi.handleIntent(getIntent(), this);
    }

    /**
     * Requests started by WeChat are ignored.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // An empty string means no toast. For example, a successful login leaves it empty, so only
        // the event is posted.
        String resultStr = "";
        int type = baseResp.getType();
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                switch (type) {
                    case RETURN_MSG_TYPE_SHARE:
                        resultStr = "分享成功";
                        EventBus.getDefault().post(new WechatShareEvent(true));
                        break;
                    case RETURN_MSG_TYPE_LOGIN:
                        // The cast relies on login-type responses being SendAuth.Resp. The code is
                        // passed to subscribers unchanged.
                        String code = ((SendAuth.Resp) baseResp).code;
                        EventBus.getDefault().post(new WechatLoginEvent(code));
                        break;
                    default:
                        break;
                }
                break;
            // A cancelled share posts a failure event, but a cancelled login only toasts and posts
            // nothing.
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if (type == RETURN_MSG_TYPE_SHARE) {
                    resultStr = "已取消微信分享";
                    EventBus.getDefault().post(new WechatShareEvent(false));
                } else if (type == RETURN_MSG_TYPE_LOGIN) {
                    resultStr = "已取消微信登录";
                }
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                if (type == RETURN_MSG_TYPE_SHARE) {
                    resultStr = "已拒绝微信分享";
                    EventBus.getDefault().post(new WechatShareEvent(false));
                } else if (type == RETURN_MSG_TYPE_LOGIN) {
                    resultStr = "已拒绝微信登录";
                }
                break;
            default:
                // Any other error code, whatever the type, toasts this; a share is reported failed.
                resultStr = "未知结果";
                if (type == RETURN_MSG_TYPE_SHARE) {
                    EventBus.getDefault().post(new WechatShareEvent(false));
                }
                break;
        }
        if (!TextUtils.isEmpty(resultStr)) {
            ToastUtils.showTextToast(resultStr);
        }
        // Every branch ends here, so the activity closes after a single response.
        finish();
    }
}
