/*
 * Receives the outcome of a WeChat payment and relays it to PayTools. onCreate builds the open-SDK
 * API object and has it parse the launching intent; the SDK then calls onResp. onResp maps the
 * response's error code to one of PayTools' two local broadcast actions, sends it, and finishes
 * the activity. onNewIntent passes a repeated launch through the same handler, so it depends on
 * onCreate having already set mApi.
 */
package com.lorleto.shoutalliance.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.lorleto.shoutalliance.data.Config;
import com.lorleto.shoutalliance.pays.PayTools;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Receives WeChat's pay response, tells the waiting PayTools through its local broadcast, and
 * closes itself.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created in onCreate; onNewIntent uses it later without a null check.
     */
    private IWXAPI mApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApi = WXAPIFactory.createWXAPI(this, Config.APP_ID, false);
        mApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that a later getIntent() returns this launch, not the
        // first one.
        setIntent(intent);
        mApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only ERR_OK counts as success. Every other code, including a user cancel, sends the
        // failure action.
        String action = baseResp.errCode == BaseResp.ErrCode.ERR_OK
                ? PayTools.PAY_SUCCEED_BROADCAST_INFO : PayTools.PAY_FAILED_BROADCAST_INFO;
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(action));
        // The activity has no content of its own, so it closes as soon as the result has been
        // passed on.
        finish();
    }
}
