/*
 * Runs the first step of a password reset. The user enters a phone number and asks for a
 * verification code through Api.resetPhone, and the request button then shows a 60-second
 * countdown. Once the number and code pass their length checks, both go to ResetPasswordActivity.
 * The code is not checked here; it travels with the new password to changePassword. When the reset
 * screen returns RESULT_OK this screen also finishes with RESULT_OK.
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

public class VerifyCertificationActivity extends BaseActivity {


    /**
     * no holds the phone number and psw holds the verification code, as the next_btn case reads
     * them.
     */
    @BindView(R.id.no)
    EditText no;
    @BindView(R.id.psw)
    EditText psw;
    @BindView(R.id.get_verify_code)
    TextView getVerifyCode;
    @BindView(R.id.next_btn)
    TextView nextBtn;

    private static final int TO_SET_PASSWORD = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_certification);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        setHomeTitle(R.string.toolbar_reset_psw);
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.get_verify_code, R.id.next_btn})
    public void onViewClicked(View view) {
        // Read and trimmed once, before the switch, for both buttons.
        String phone_no = no.getText().toString().trim();
        switch (view.getId()) {
            case R.id.get_verify_code:
                if (phone_no.length() != 11) {
                    ToastUtils.showTextToast("请正确输入手机号");
                } else {
                    sendAskVerifyCodeRequest(phone_no);
                    // The countdown starts and the button is disabled at once, whether or not the
                    // request later succeeds; onFinish enables it again after 60 seconds.
                    timer.start();
                    getVerifyCode.setEnabled(false);
                }
                break;
            case R.id.next_btn:
                String verifyCode = psw.getText().toString().trim();
                if (phone_no.length() != 11) {
                    ToastUtils.showTextToast("请正确输入手机号");
                } else if (verifyCode.length() != 6) {
                    ToastUtils.showTextToast("请输入六位验证码");
                } else {
                    Intent intent = new Intent(this, ResetPasswordActivity.class);
                    intent.putExtra("phone", phone_no);
                    intent.putExtra("code", verifyCode);
                    // The RESULT_OK from the reset screen comes back under TO_SET_PASSWORD and
                    // closes this screen as well.
                    startActivityForResult(intent, TO_SET_PASSWORD);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Both callbacks close the loading dialog. On success the payload s is ignored, and the user
     * simply waits for the code.
     */
    private void sendAskVerifyCodeRequest(String phone_no) {
        LoadingDialogUtils.showEmptyDialog(VerifyCertificationActivity.this);
        Api.getInstance().resetPhone(phone_no, new SimpleObserver<String>() {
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

    /**
     * Counts down 60000 ms in 1000 ms ticks. The label shows whole seconds left: 45500 ms gives
     * 45500 / 1000 = 45, because integer division truncates.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            getVerifyCode.setText(String.format("重发（%1$d）", (int) (millisUntilFinished / 1000)));
        }

        @Override
        public void onFinish() {
            // Puts back the original label once the 60 seconds are up, so a new code can be
            // requested.
            getVerifyCode.setText("获取验证码");
            getVerifyCode.setEnabled(true);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, and super.onActivityResult runs only in that case.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case TO_SET_PASSWORD:
                    setResult(Activity.RESULT_OK);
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
