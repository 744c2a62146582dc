/*
 * Validates the nickname and phone fields and then starts InputSmsCodeActivity for a result,
 * passing the nickname, phone and invite code. When that screen returns RESULT_OK under this
 * activity's own request code, the activity passes RESULT_OK back to its own caller and closes;
 * any other result leaves it open so the user can edit the fields and retry.
 */
package com.lorleto.shoutalliance.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.base.BaseActivity;
import com.lorleto.shoutalliance.utils.ToastUtils;

/**
 * Phone sign-up, first step: nickname, phone and invite code, then the SMS code screen; it
 * finishes with RESULT_OK once the registration is done.
 */
public class RegisterActivity extends BaseActivity {

    @BindView(R.id.nick)
    EditText nick;
    @BindView(R.id.no)
    EditText no;
    @BindView(R.id.invite_code)
    EditText inviteCode;
    @BindView(R.id.next_btn)
    TextView nextBtn;

    /**
     * onActivityResult matches on this code, so results for other request codes do not close the
     * screen.
     */
    private static final int REGISTER_TO_INPUT_SMS_CODE = 101;

    /**
     * Started for a result, so the caller receives RESULT_OK under its own requestCode once
     * registration finishes.
     */
    public static void registerPage(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        setHomeTitle(R.string.toolbar_register);
    }

    @Override
    protected void initListener() {
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three inputs are trimmed; the invite code may be empty and is passed on as
                // it is.
                String nick_name = nick.getText().toString().trim();
                String phone_no = no.getText().toString().trim();
                String invite_code = inviteCode.getText().toString().trim();
                if (TextUtils.isEmpty(nick_name)) {
                    ToastUtils.showTextToast("昵称不能为空");
                } else if (phone_no.length() != 11) {
                    ToastUtils.showTextToast("请输入11位手机号");
                } else {
                    InputSmsCodeActivity.inputSmsCodePage(RegisterActivity.this, nick_name, phone_no, invite_code, REGISTER_TO_INPUT_SMS_CODE);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == REGISTER_TO_INPUT_SMS_CODE) {
            //注册成功，关闭
            setResult(Activity.RESULT_OK);
            finish();
        }
        // The base class still sees every result, including the one handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
