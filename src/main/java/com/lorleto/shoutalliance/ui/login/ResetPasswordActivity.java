/*
 * Runs the last step of a password reset. The phone number and verification code come from
 * VerifyCertificationActivity through the "phone" and "code" extras, and the user types a new
 * password. All three are sent to Api.changePassword. On success the returned token and the phone
 * are stored as after a login, and RESULT_OK goes back so VerifyCertificationActivity, and then
 * LoginActivity, finish in turn.
 */
package com.lorleto.shoutalliance.ui.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.base.BaseActivity;
import com.lorleto.shoutalliance.http.Api;
import com.lorleto.shoutalliance.http.SimpleObserver;
import com.lorleto.shoutalliance.utils.PreferenceUtils;
import com.lorleto.shoutalliance.utils.ToastUtils;

public class ResetPasswordActivity extends BaseActivity {

    @BindView(R.id.psw)
    EditText psw;
    @BindView(R.id.switch_password)
    ImageView switchPassword;
    @BindView(R.id.login_btn)
    TextView loginBtn;

    private String mPhone;
    private String mVerifyCode;

    /**
     * Starts as false, and each tap on the eye icon flips it after swapping the transformation, so
     * it always tells which transformation is applied.
     */
    boolean passwordShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        setHomeTitle(R.string.toolbar_reset_psw);
        mPhone = getIntent().getStringExtra("phone");
        mVerifyCode = getIntent().getStringExtra("code");
    }

    @Override
    protected void initListener() {
        switchPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!passwordShown) {
                    // HideReturnsTransformationMethod shows the text in plain form;
                    // PasswordTransformationMethod masks it.
                    psw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    psw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                passwordShown = !passwordShown;
                psw.postInvalidate();
                // Places the cursor after the last character, so typing goes on at the end after a
                // toggle.
                psw.setSelection(psw.getText().length());
            }
        });
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires at least 6 characters of the trimmed text that resetPassword sends.
                if (psw.getText().toString().trim().length() < 6) {
                    ToastUtils.showTextToast("密码太短");
                } else {
                    resetPassword();
                }
            }
        });
    }

    private void resetPassword() {
        // Trimmed the same way as the length check in the click handler, so the password sent is
        // the one that passed the six-character minimum.
        String password = psw.getText().toString().trim();
        Api.getInstance().changePassword(mPhone, password, mVerifyCode, new SimpleObserver<String>() {
            @Override
            protected void onSucceed(String s) {
                ToastUtils.showTextToast("重置密码成功");
                // The returned s is saved as the user token, so the user is logged in as soon as
                // the reset succeeds.
                PreferenceUtils.saveUserToken(s);
                PreferenceUtils.saveUserPhone(mPhone);
                setResult(Activity.RESULT_OK);
                finish();

            }

            @Override
            public void onFailed(String msg) {
                super.onFailed(msg);
                // This screen shows no loading dialog, so a failure only shows the server's
                // message.
                ToastUtils.showTextToast(msg);
            }
        });
    }
}
