/*
 * Runs one payment for a product, membership or offline course through points, WeChat or Alipay,
 * and reports each stage to an OnPayListener. Builder fixes the id, channel, order type and buyer
 * details. pay() registers a local broadcast receiver, then asks Api for channel-specific order
 * data. Every stage is posted as a Message to handler, which turns internal codes into listener
 * calls, so callbacks run on the thread whose Looper created the instance. Points and Alipay
 * results are posted to handler from within this class, while a WeChat result arrives only through
 * the success and failure broadcasts caught by PayBroadcastReceiver.
 */
package com.lorleto.shoutalliance.pays;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.http.Api;
import com.lorleto.shoutalliance.http.SimpleObserver;
import com.lorleto.shoutalliance.model.ScorePayModel;
import com.lorleto.shoutalliance.model.WeiXinPayModel;
import com.lorleto.shoutalliance.pays.alipaylibrary.PayResult;
import com.lorleto.shoutalliance.utils.ObjectUtils;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class PayTools {
    // 支付失败通知广播
    public static final String PAY_FAILED_BROADCAST_INFO = "com.lorleto.shout.pay.failed";
    // 支付成功通知广播
    public static final String PAY_SUCCEED_BROADCAST_INFO = "com.lorleto.shout.pay.succeed";
    // 产品
    public static final int ORDER_TYPE_PRODUCT = 0;
    // 会员
    public static final int ORDER_TYPE_MEMBER = 1;
    // 线下课程
    public static final int ORDER_TYPE_OFFLINE_PRODUCT = 2;
    private static final String TAG = PayTools.class.getName();
    /**
     * These are internal message codes read by handler. Codes 1 to 4 map straight to listener
     * calls. Codes 10, 12 and 13 are channel results that handler posts again as
     * PAY_HANDLER_SUCCEED or PAY_HANDLER_PAYFAIL.
     */
    private static final int PAY_HANDLER_START = 1;
    private static final int PAY_HANDLER_PAYSTART = 2;
    private static final int PAY_HANDLER_SUCCEED = 3;
    private static final int PAY_HANDLER_PAYFAIL = 4;
    private static final int PAY_HANDLER_NOTIFYFAIL = 5;
    private static final int PAY_HANDLER_COMPLETE = 6;
    private static final int PAY_ALI_SUCCEED = 10;
    private static final int PAY_ALI_PROCESS = 11;
    private static final int PAY_WECHAT_SUCCEED = 12;
    private static final int PAY_SCORE_SUCCEED = 13;
    // 积分支付
    public static final int PAY_TYPE_SCORE = 0;
    // 微信支付
    public static final int PAY_TYPE_WECHAT = 1;
    // 支付宝支付
    public static final int PAY_TYPE_ALI = 2;
    /**
     * The course or product id sent by every request except the two membership calls. Builder
     * defaults it to -1.
     */
    private final int mId;
    private final int mPayType;
    private final Activity mActivity;
    private final int mOrderType;
    private final String mPhone;
    private final String mName;
    private final String mSex;
    private final String mBrand;
    private final String mArea;
    private final String mPosition;
    /**
     * Read only by the two offline-course paths. When it is true, a successful server reply is
     * reported as success without launching WeChat or Alipay.
     */
    private final boolean mIgnoreResult;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case PAY_HANDLER_START:
                    if (listener != null) {
                        listener.onStart();
                    }
                    break;
                case PAY_HANDLER_PAYSTART:
                    if (listener != null) {
                        listener.onStartPay();
                    }
                    break;
                case PAY_HANDLER_SUCCEED:
                    // Every PAY_HANDLER_SUCCEED in this class is sent with sendEmptyMessage, so
                    // order_id reaches the listener as null.
                    String order_id = null;
                    if (msg.obj != null) {
                        order_id = msg.obj.toString();
                    }
                    if (listener != null) {
                        listener.onSucceed(order_id, mPayType);
                    }
                    break;
                case PAY_HANDLER_PAYFAIL:
                    // A failure message without an object produces no callback. Every sender in
                    // this class attaches a non-null string.
                    if (msg.obj != null) {
                        String message = msg.obj.toString();
                        if (listener != null) {
                            listener.onPayFail(message);
                        }
                    }
                    break;
                // Points payment has no SDK step, so a non-null server reply is already the final
                // result and is passed on as success.
                case PAY_SCORE_SUCCEED:
                    handler.sendEmptyMessage(PAY_HANDLER_SUCCEED);
                    break;
                case PAY_ALI_SUCCEED:
                    // msg.obj is the map returned by PayTask.payV2 on the worker thread.
                    // getResultStatus() supplies the code compared below.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    // Status "9000" becomes success. Status "8000" becomes a failure callback with
                    // its own text, so the listener can tell it apart only by the message. Any
                    // other status, including null, gets the generic failure text.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        handler.sendEmptyMessage(PAY_HANDLER_SUCCEED);
                    } else {
                        if (TextUtils.equals(resultStatus, "8000")) {
                            handler.sendMessage(handler.obtainMessage(PAY_HANDLER_PAYFAIL, "支付结果确认中"));
                        } else {
                            handler.sendMessage(handler.obtainMessage(PAY_HANDLER_PAYFAIL, "支付失败"));
                        }
                    }
                    break;
                // Reached only from PayBroadcastReceiver after the success broadcast.
                case PAY_WECHAT_SUCCEED:
                    handler.sendEmptyMessage(PAY_HANDLER_SUCCEED);
                    break;
            }
        }
    };
    private OnPayListener listener;
    /**
     * One receiver per instance. As an inner class it holds this PayTools, and it posts to the
     * same handler queue as the request paths.
     */
    private PayBroadcastReceiver mReceiver = new PayBroadcastReceiver();

    /**
     * Only Builder calls this constructor. Builder fields are copied here, so changing the Builder
     * afterwards does not affect an instance already built.
     */
    private PayTools(Builder builder) {
        this.mId = builder.mId;
        this.mPayType = builder.mPayType;
        this.mActivity = builder.mActivity;
        this.mOrderType = builder.mOrderType;
        this.mPhone = builder.mPhone;
        this.mName = builder.mName;
        this.mSex = builder.mSex;
        this.mBrand = builder.mBrand;
        this.mArea = builder.mArea;
        this.mPosition = builder.mPosition;
        this.mIgnoreResult = builder.mIgnoreResult;
    }

    /**
     * Registers the receiver before any request so it is already listening when a WeChat result
     * broadcast comes. It then dispatches on mPayType; a value outside the three constants sends
     * no request. Listener calls are posted rather than made directly, so a listener set right
     * after pay() on the handler's thread still receives onStart.
     */
    public void pay() {
        registerPayBroadcast();
        switch (mPayType) {
            case PAY_TYPE_SCORE:
                requestScorePayInfo();
                break;
            case PAY_TYPE_WECHAT:
                requestWechatPayInfo();
                break;
            case PAY_TYPE_ALI:
                requestAliPayInfo();
                break;
        }
    }

    /**
     * model is the order string returned by the server. payV2 runs on a new thread, and its result
     * map is posted back as PAY_ALI_SUCCEED, so the status is judged on the handler's thread.
     */
    private void startAliPay(final String model) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(mActivity);
                Map<String, String> result = alipay.payV2(model, true);

                Message msgAli = new Message();
                msgAli.what = PAY_ALI_SUCCEED;
                msgAli.obj = result;
                handler.sendMessage(msgAli);
            }
        }).start();
    }

    /**
     * Returns an empty string when the request was handed to WeChat, and a user-facing error
     * otherwise. The errors cover an uninstalled app, an API level below
     * Build.PAY_SUPPORTED_SDK_INT, or sendReq returning false. An empty return only means the
     * request was sent; the payment result comes later through the local broadcasts.
     */
    private String startWechatPay(WeiXinPayModel model) {
        String errorInfo = "";
        IWXAPI api = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID");
        if (!api.isWXAppInstalled()) {
            errorInfo = "支付失败！检查到您的设备没有安装微信客户端，请用其他方式支付。";
            return errorInfo;
        }
        if (api.getWXAppSupportAPI() < Build.PAY_SUPPORTED_SDK_INT) {
            errorInfo = "支付失败！检查到您设备上的微信客户端不支持支付功能，请用其他方式支付。";
            return errorInfo;
        }

        // Copies the server's order fields one to one into PayReq, with packageX supplying
        // packageValue.
        final String appId = model.appid;
        PayReq request = new PayReq();
        request.appId = appId;
        request.partnerId = model.partnerid;
        request.prepayId = model.prepayid;
        request.packageValue = model.packageX;
        request.nonceStr = model.noncestr;
        request.timeStamp = model.timestamp;
        request.sign = model.sign;
        boolean appPay = api.sendReq(request);

        if (!appPay) {
            return "支付失败，请联系管理员";
        }
        return errorInfo;
    }

    /**
     * Points payment ignores mOrderType and always uses the course endpoint with mId.
     */
    private void requestScorePayInfo() {
        scoreProductPayInfo();
    }

    /**
     * An order type outside the three constants sends no request and produces no listener call.
     */
    private void requestWechatPayInfo() {
        switch (mOrderType) {
            case ORDER_TYPE_PRODUCT:
                wechatProductPayInfo();
                break;
            case ORDER_TYPE_MEMBER:
                wechatMemberPayInfo();
                break;
            case ORDER_TYPE_OFFLINE_PRODUCT:
                wechatOfflineCoursePayInfo();
                break;
        }
    }

    private void requestAliPayInfo() {
        switch (mOrderType) {
            case ORDER_TYPE_PRODUCT:
                aliProductPayInfo();
                break;
            case ORDER_TYPE_MEMBER:
                aliMemberPayInfo();
                break;
            case ORDER_TYPE_OFFLINE_PRODUCT:
                aliOfflineCoursePayInfo();
                break;
        }
    }

    private void scoreProductPayInfo() {
        handler.sendEmptyMessage(PAY_HANDLER_START);
        // The argument after mId is the channel's PAY_TYPE_* value, as in the member and offline
        // calls.
        Api.getInstance().getCourseScorePayInfo(mId, PAY_TYPE_SCORE, new SimpleObserver<ScorePayModel>() {
            @Override
            protected void onSucceed(ScorePayModel scorePayModel) {
                Log.e(TAG, "onSucceed: " + new Gson().toJson(scorePayModel));
                // A null model from a successful call is treated as a failure with the
                // pay_handler_fail text.
                if (ObjectUtils.isNull(scorePayModel)) {
                    handler.sendMessage(handler.obtainMessage(PAY_HANDLER_PAYFAIL, mActivity.getResources().getString(R.string.pay_handler_fail)));
                    return;
                }
                handler.sendEmptyMessage(PAY_SCORE_SUCCEED);
            }

            @Override
            public void onFailed(String msg) {
                super.onFailed(msg);
                // The server's msg goes only to SimpleObserver. The listener receives the generic
                // operation_failed text instead, in this and every other onFailed here.
                handler.sendMessage(handler.obtainMessage(PAY_HANDLER_PAYFAIL, mActivity.getResources().getString(R.string.operation_failed)));
            }
        });
    }

    /**
     * The flow is START, then a request for WeChat order fields for mId, then PAYSTART, then
     * startWechatPay. A non-empty error from startWechatPay becomes PAYFAIL; otherwise the result
     * waits for a broadcast.
     */
    private void wechatProductPayInfo() {
        handler.sendEmptyMessage(PAY_HANDLER_START);
        Api.getInstance().getCourseWechatPayInfo(mId, PAY_TYPE_WECHAT, new SimpleObserver<WeiXinPayModel>() {
            @Override
            protected void onSucceed(WeiXinPayModel weiXinPayModel) {
                if (null == weiXinPayModel) {
                    handler.sendMessage(handler.obtainMessage(PAY_HANDLER_PAYFAIL, mActivity.getResources().getString(R.string.pay_handler_fail)));
                    return;
                }
                // PAYSTART is posted before the SDK call, so onStartPay arrives even when
                // startWechatPay then returns an error, and it comes before that PAYFAIL in the
                // queue.
                handler.sendEmptyMessage(PAY_HANDLER_PAYSTART);
                String errorMessage = startWechatPay(weiXinPayModel);
                if (!TextUtils.isEmpty(errorMessage)) {
                    handler.sendMessage(handler.obtainMessage(PAY_HANDLER_PAYFAIL, errorMessage));
                }
            }

            @Override
            public void onFailed(String msg) {
                super.onFailed(msg);
                handler.sendMessage(handler.obtainMessage(PAY_HANDLER_PAYFAIL, mActivity.getResources().getString(R.string.operation_failed)));
            }
        });
    }

    /**
     * Same flow as the product version, but the membership endpoint takes no id, only the channel.
     */
    private void wechatMemberPayInfo() {
        handler.sendEmptyMessage(PAY_HANDLER_START);
        Api.getInstance().memberWechatPay(PAY_TYPE_WECHAT, new SimpleObserver<WeiXinPayModel>() {
            @Override
            protected void onSucceed(WeiXinPayModel weiXinPayModel) {
                if (null == weiXinPayModel) {
                    handler.sendMessage(handler.obtainMessage(PAY_HANDLER_PAYFAIL, mActivity.getResources().getString(R.string.pay_handler_fail)));
                    return;
                }
                handler.sendEmptyMessage(PAY_HANDLER_PAYSTART);
                String errorMessage = startWechatPay(weiXinPayModel);
                if (!TextUtils.isEmpty(errorMessage)) {
                    handler.sendMessage(handler.obtainMessage(PAY_HANDLER_PAYFAIL, errorMessage));
                }
            }

            @Override
            public void onFailed(String msg) {
                super.onFailed(msg);
                handler.sendMessage(handler.obtainMessage(PAY_HANDLER_PAYFAIL, mActivity.getResources().getString(R.string.operation_failed)));
            }
        });
    }

    /**
     * Sends mId together with the six buyer fields from Builder.offlineInfo. Those fields are null
     * unless offlineInfo was called.
     */
    private void wechatOfflineCoursePayInfo() {
        handler.sendEmptyMessage(PAY_HANDLER_START);
        Api.getInstance().getOfflineCourseWechatPayInfo(mId, mPhone, mName, mSex, mBrand, mArea, mPosition, PAY_TYPE_WECHAT, new SimpleObserver<WeiXinPayModel>() {
            @Override
            protected void onSucceed(WeiXinPayModel weiXinPayModel) {
                // With mIgnoreResult set, the reply is not inspected. Success is posted at once,
                // with no PAYSTART and no WeChat call.
                if (mIgnoreResult) {
                    handler.sendEmptyMessage(PAY_HANDLER_SUCCEED);
                } else {
                    if (null == weiXinPayModel) {
                        handler.sendMessage(handler.obtainMessage(PAY_HANDLER_PAYFAIL, mActivity.getResources().getString(R.string.pay_handler_fail)));
                        return;
                    }
                    handler.sendEmptyMessage(PAY_HANDLER_PAYSTART);
                    String errorMessage = startWechatPay(weiXinPayModel);
                    if (!TextUtils.isEmpty(errorMessage)) {
                        handler.sendMessage(handler.obtainMessage(PAY_HANDLER_PAYFAIL, errorMessage));
                    }
                }
            }

            @Override
            public void onFailed(String msg) {
                super.onFailed(msg);
                handler.sendMessage(handler.obtainMessage(PAY_HANDLER_PAYFAIL, mActivity.getResources().getString(R.string.operation_failed)));
            }
        });
    }

    /**
     * The reply is an order string. A null or empty string fails with pay_handler_fail; otherwise
     * PAYSTART is posted and the string goes to startAliPay.
     */
    private void aliProductPayInfo() {
        handler.sendEmptyMessage(PAY_HANDLER_START);
        Api.getInstance().getCourseAliPayInfo(mId, PAY_TYPE_ALI, new SimpleObserver<String>() {
            @Override
            protected void onSucceed(final String s) {
                if (TextUtils.isEmpty(s)) {
                    handler.sendMessage(handler.obtainMessage(PAY_HANDLER_PAYFAIL, mActivity.getResources().getString(R.string.pay_handler_fail)));
                    return;
                }
                handler.sendEmptyMessage(PAY_HANDLER_PAYSTART);
                startAliPay(s);
            }

            @Override
            public void onFailed(String msg) {
                super.onFailed(msg);
                handler.sendMessage(handler.obtainMessage(PAY_HANDLER_PAYFAIL, mActivity.getResources().getString(R.string.operation_failed)));
            }
        });
    }

    /**
     * Membership variant: no id is sent; otherwise it works like aliProductPayInfo.
     */
    private void aliMemberPayInfo() {
        handler.sendEmptyMessage(PAY_HANDLER_START);
        Api.getInstance().memberAliPay(PAY_TYPE_ALI, new SimpleObserver<String>() {
            @Override
            protected void onSucceed(String s) {
                if (TextUtils.isEmpty(s)) {
                    handler.sendMessage(handler.obtainMessage(PAY_HANDLER_PAYFAIL, mActivity.getResources().getString(R.string.pay_handler_fail)));
                    return;
                }
                handler.sendEmptyMessage(PAY_HANDLER_PAYSTART);
                startAliPay(s);
            }

            @Override
            public void onFailed(String msg) {
                super.onFailed(msg);
                handler.sendMessage(handler.obtainMessage(PAY_HANDLER_PAYFAIL, mActivity.getResources().getString(R.string.operation_failed)));
            }
        });
    }

    /**
     * Offline-course Alipay variant that carries the offlineInfo fields. As in the WeChat version,
     * mIgnoreResult skips the SDK step.
     */
    private void aliOfflineCoursePayInfo() {
        handler.sendEmptyMessage(PAY_HANDLER_START);
        Api.getInstance().getOfflineCourseAliPayInfo
                (mId, mPhone, mName, mSex, mBrand, mArea, mPosition, PAY_TYPE_ALI, new SimpleObserver<String>() {
            @Override
            protected void onSucceed(String s) {
                if (mIgnoreResult) {
                    handler.sendEmptyMessage(PAY_HANDLER_SUCCEED);
                } else {
                    if (TextUtils.isEmpty(s)) {
                        handler.sendMessage(handler.obtainMessage(PAY_HANDLER_PAYFAIL, mActivity.getResources().getString(R.string.pay_handler_fail)));
                        return;
                    }
                    handler.sendEmptyMessage(PAY_HANDLER_PAYSTART);
                    startAliPay(s);
                }
            }

            @Override
            public void onFailed(String msg) {
                super.onFailed(msg);
                handler.sendMessage(handler.obtainMessage(PAY_HANDLER_PAYFAIL, mActivity.getResources().getString(R.string.operation_failed)));
            }
        });
    }

    /**
     * handler reads listener each time a message is dispatched. So the listener may be set before
     * or after pay(), and a null listener makes every stage silent.
     */
    public void setOnPayListener(OnPayListener listener) {
        this.listener = listener;
    }

    /**
     * 广播注册
     */
    private void registerPayBroadcast() {
        // Both result actions are registered with LocalBroadcastManager, so only in-process
        // broadcasts sent through that manager reach the receiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(PAY_SUCCEED_BROADCAST_INFO);
        intentFilter.addAction(PAY_FAILED_BROADCAST_INFO);
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(mReceiver, intentFilter);
    }

    /**
     * Called by the receiver itself when it gets its first broadcast.
     */
    private void unRegisterPayBroadcast() {
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(mReceiver);
    }

    /**
     * The defaults are id -1, points payment, product order and ignoreResult false. The activity
     * is required: it feeds the payment SDKs, the string resources and the broadcast manager.
     */
    public static class Builder {
        private final Activity mActivity;
        private int mId = -1;
        private int mPayType = PAY_TYPE_SCORE;
        private int mOrderType = ORDER_TYPE_PRODUCT;
        private String mPhone;
        private String mName;
        private String mSex;
        private String mBrand;
        private String mArea;
        private String mPosition;
        private boolean mIgnoreResult = false;

        public Builder(Activity activity) {
            this.mActivity = activity;
        }

        public Builder id(int id) {
            this.mId = id;
            return this;
        }

        /**
         * Expects a PAY_TYPE_* constant; the value is not checked here.
         */
        public Builder payType(int pay_type) {
            this.mPayType = pay_type;
            return this;
        }

        /**
         * Expects an ORDER_TYPE_* constant; the points channel does not use it.
         */
        public Builder orderType(int order_type) {
            this.mOrderType = order_type;
            return this;
        }

        public Builder ignoreResult(boolean ignoreResult) {
            this.mIgnoreResult = ignoreResult;
            return this;
        }

        /**
         * Only the two offline-course requests send these six values.
         */
        public Builder offlineInfo(String phone, String name, String sex, String brand, String area, String position) {
            this.mPhone = phone;
            this.mName = name;
            this.mSex = sex;
            this.mBrand = brand;
            this.mArea = area;
            this.mPosition = position;
            return this;
        }

        /**
         * Each call returns a new PayTools with its own handler and receiver.
         */
        public PayTools build() {
            return new PayTools(this);
        }
    }

    /**
     * 广播接收器
     */
    private class PayBroadcastReceiver extends BroadcastReceiver {

        /**
         * Unregisters before handling, so one registration yields at most one outcome. The success
         * action is routed through PAY_WECHAT_SUCCEED. The failure action goes to
         * PAY_HANDLER_PAYFAIL with the operation_failed text.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            /* 注销广播 */
            unRegisterPayBroadcast();

            String action = intent.getAction();
            // A null or empty action has already unregistered the receiver, but it posts nothing.
            if (!TextUtils.isEmpty(action)) {
                switch (action) {
                    case PAY_SUCCEED_BROADCAST_INFO:
                        handler.sendMessage(handler.obtainMessage(PAY_WECHAT_SUCCEED));
                        break;
                    case PAY_FAILED_BROADCAST_INFO:
                        handler.sendMessage(handler.obtainMessage(PAY_HANDLER_PAYFAIL, mActivity.getResources().getString(R.string.operation_failed)));
                        break;
                }
            }
        }
    }
}
