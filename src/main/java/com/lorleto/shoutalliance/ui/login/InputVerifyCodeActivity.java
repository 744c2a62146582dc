/*
 * Verification-code step for a registration that may carry WeChat data. It parses an optional
 * WeChat JSON extra into wechatModel and requests an SMS code for the phone number. After a
 * six-character code is typed, it forwards everything, with wechatModel serialized back to JSON,
 * to FinishRegisterActivity. Each code request starts a 60-second countdown that disables the code
 * button, and the protocol link opens the user agreement in WebViewActivity. When the finish
 * screen returns RESULT_OK, this screen sets RESULT_OK and closes too.
 */
package com.lorleto.shoutalliance.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.base.BaseActivity;
import com.lorleto.shoutalliance.helper.ShareHelper;
import com.lorleto.shoutalliance.http.Api;
import com.lorleto.shoutalliance.http.SimpleObserver;
import com.lorleto.shoutalliance.model.WechatLoginModel;
import com.lorleto.shoutalliance.ui.web.WebViewActivity;
import com.lorleto.shoutalliance.utils.LoadingDialogUtils;
import com.lorleto.shoutalliance.utils.ToastUtils;

public class InputVerifyCodeActivity extends BaseActivity {
    @BindView(R.id.get_verify_code)
    TextView getVerifyCode;
    @BindView(R.id.login_btn)
    TextView loginBtn;
    @BindView(R.id.verify_code)
    EditText verifyCode;
    @BindView(R.id.user_protocol)
    TextView userProtocol;

    /**
     * The same key strings FinishRegisterActivity uses, so the values pass through unchanged.
     */
    private static final String PHONE_NO = "phone_no",
            NICK_NAME = "nick_name",
            INVITE_CODE = "invite_code",
            JSON = "json",
            TAG = "InputVerifyCodeActivity";

    private static final int INPUT_SMS_CODE_TO_FINISH_REGISTER = 101;
    private String mNickName, mPhoneNo, mInviteCode;

    /**
     * Stays null unless a JSON extra was parsed; it is re-serialized when the code is submitted.
     */
    private WechatLoginModel.WechatModel wechatModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_verify_code);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        setHomeTitle(R.string.toolbar_input_verify_code);

        // inputCodePage always puts this key, even with null JSON; getStringExtra then returns
        // null, and Gson's fromJson returns null for null input, so wechatModel stays null.
        if (getIntent().hasExtra(JSON)) {
            String json = getIntent().getStringExtra(JSON);
            Log.e(TAG, "initData: " + json);
            wechatModel = new Gson().fromJson(json, WechatLoginModel.WechatModel.class);
        }
        mNickName = getIntent().getStringExtra(NICK_NAME);
        mPhoneNo = getIntent().getStringExtra(PHONE_NO);
        mInviteCode = getIntent().getStringExtra(INVITE_CODE);
    }

    @Override
    protected void initListener() {

    }

    /**
     * Unlike finishRegisterPage, JSON is stored even when it is null or empty.
     */
    public static void inputCodePage(Activity activity, String nickName, String phoneNo, String inviteCode, String json, int requestCode) {
        Intent intent = new Intent(activity, InputVerifyCodeActivity.class);
        intent.putExtra(NICK_NAME, nickName);
        intent.putExtra(PHONE_NO, phoneNo);
        intent.putExtra(INVITE_CODE, inviteCode);
        intent.putExtra(JSON, json);
        activity.startActivityForResult(intent, requestCode);
    }

    @OnClick({R.id.get_verify_code, R.id.login_btn, R.id.user_protocol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_verify_code:
                sendAskVerifyCodeRequest();
                // Starts regardless of how the request ends, so the button stays disabled for the
                // full 60 seconds.
                timer.start();
                getVerifyCode.setEnabled(false);
                break;
            case R.id.login_btn:
                String verifyCodeStr = verifyCode.getText().toString().trim();
                // Exactly six characters after trimming are required; other lengths are ignored
                // silently.
                if (verifyCodeStr.length() == 6) {
                    // With a null wechatModel, Gson produces the text "null", which is non-empty,
                    // so the finish screen parses it back to null and registers by phone only.
                    FinishRegisterActivity.finishRegisterPage(this, mNickName, mPhoneNo, mInviteCode, verifyCodeStr, new Gson().toJson(wechatModel), INPUT_SMS_CODE_TO_FINISH_REGISTER);
                }
                break;
            case R.id.user_protocol:
                // WebViewActivity receives its title and page address through the "title" and
                // "url" extras.
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", ShareHelper.getUserAgreement());
                startActivity(intent);
                break;
        }
    }

    /**
     * Runs 60 000 ms in 1000 ms steps, showing whole seconds left, e.g. 30 700 ms becomes 30.
     */
    CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            getVerifyCode.setText(String.format("重发（%1$d）", (int) (millisUntilFinished / 1000)));
        }

        @Override
        public void onFinish() {
            getVerifyCode.setText("获取验证码");
            getVerifyCode.setEnabled(true);
        }
    };

    private void sendAskVerifyCodeRequest() {
        LoadingDialogUtils.showEmptyDialog(this);
        Api.getInstance().verifyPhone(mPhoneNo, new SimpleObserver<String>() {
            @Override
            protected void onSucceed(String s) {
                LoadingDialogUtils.dismissDialog();
            }

            @Override
            public void onFailed(String msg) {
                super.onFailed(msg);
                LoadingDialogUtils.dismissDialog();
                ToastUtils.showTextToast(msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply to the finish request closes this screen; super runs only when
        // the result is OK.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case INPUT_SMS_CODE_TO_FINISH_REGISTER:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // The countdown would go on ticking into this screen's views after it closed.
        timer.cancel();
        super.onDestroy();
    }
}
