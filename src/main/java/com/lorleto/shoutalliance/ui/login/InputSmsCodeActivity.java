/*
 * Registration step that requests an SMS verification code for the phone number passed in. Once a
 * six-character code is typed, it forwards nickname, phone, invite code and code to
 * FinishRegisterActivity with no WeChat data. Each code request starts a 60-second countdown that
 * keeps the request button disabled until it ends. When the finish screen reports RESULT_OK, this
 * screen also sets RESULT_OK and closes, passing success back to whoever opened it.
 */
package com.lorleto.shoutalliance.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.base.BaseActivity;
import com.lorleto.shoutalliance.http.Api;
import com.lorleto.shoutalliance.http.SimpleObserver;
import com.lorleto.shoutalliance.utils.LoadingDialogUtils;
import com.lorleto.shoutalliance.utils.ToastUtils;

public class InputSmsCodeActivity extends BaseActivity {
    private static final String INVITE_CODE = "invite_code",
            NICK_NAME = "nick_name",
            PHONE_NO = "phone_no";
    @BindView(R.id.verify_code)
    EditText verifyCode;
    @BindView(R.id.ask_code_btn)
    TextView askCodeBtn;
    @BindView(R.id.next_btn)
    TextView nextBtn;
    @BindView(R.id.user_agreement)
    TextView userAgreement;

    /**
     * Request code that onActivityResult matches to recognise the finish screen's reply.
     */
    private static final int INPUT_SMS_CODE_TO_FINISH_REGISTER = 101;
    private String mNickName, mPhoneNo, mInviteCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_sms_code);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        setHomeTitle(R.string.toolbar_register);
        mNickName = getIntent().getStringExtra(NICK_NAME);
        mPhoneNo = getIntent().getStringExtra(PHONE_NO);
        mInviteCode = getIntent().getStringExtra(INVITE_CODE);
    }

    @Override
    protected void initListener() {

    }

    /**
     * Started for a result; this screen returns RESULT_OK only after FinishRegisterActivity does.
     */
    public static void inputSmsCodePage(Activity activity, String nickName, String phoneNo, String inviteCode, int requestCode) {
        Intent intent = new Intent(activity, InputSmsCodeActivity.class);
        intent.putExtra(NICK_NAME, nickName);
        intent.putExtra(PHONE_NO, phoneNo);
        intent.putExtra(INVITE_CODE, inviteCode);
        activity.startActivityForResult(intent, requestCode);
    }

    @OnClick({R.id.ask_code_btn, R.id.next_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ask_code_btn:
                // The countdown starts and the button is disabled whatever the request's outcome;
                // after a failure the user still waits out the countdown before asking again.
                sendAskVerifyCodeRequest();
                timer.start();
                askCodeBtn.setEnabled(false);
                break;
            case R.id.next_btn:
                String verifyCodeStr = verifyCode.getText().toString().trim();
                // Only exactly six characters after trimming go forward; any other length is
                // ignored with no message.
                if (verifyCodeStr.length() == 6) {
                    // Passing null JSON means no WeChat extra is added, so the finish screen uses
                    // the phone-only register call.
                    FinishRegisterActivity.finishRegisterPage(this, mNickName, mPhoneNo, mInviteCode, verifyCodeStr, null, INPUT_SMS_CODE_TO_FINISH_REGISTER);
                }
                break;
        }
    }

    /**
     * Runs 60 000 ms in steps of 1000 ms; onTick shows whole seconds left, e.g. 59 400 ms / 1000
     * truncates to 59.
     */
    CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            askCodeBtn.setText(String.format("重发（%1$d）", (int) (millisUntilFinished / 1000)));

        }

        @Override
        public void onFinish() {
            // Restores the label and re-enables the button so a new code can be requested.
            askCodeBtn.setText("获取验证码");
            askCodeBtn.setEnabled(true);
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
        // Only RESULT_OK replies are handled, and super is called only on that path.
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
