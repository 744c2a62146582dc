/*
 * Runs the next step of WeChat login for a new user. The WeChat profile comes from LoginActivity
 * as the "json" extra and fills the nickname field, and the user adds a phone number and an
 * optional invitation code. Valid input goes to InputVerifyCodeActivity together with the profile
 * turned back into JSON. A RESULT_OK from that screen closes this one with RESULT_OK, which in
 * turn closes LoginActivity.
 */
package com.lorleto.shoutalliance.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.base.BaseActivity;
import com.lorleto.shoutalliance.model.WechatLoginModel;
import com.lorleto.shoutalliance.utils.ToastUtils;

public class WechatLoginActivity extends BaseActivity {

    @BindView(R.id.nick)
    EditText nick;
    @BindView(R.id.no)
    EditText no;
    @BindView(R.id.invite_code)
    EditText inviteCode;
    @BindView(R.id.next_btn)
    TextView nextBtn;

    private static final int REGISTER_TO_INPUT_VERIFY_CODE = 101;
    private static final String TAG = "WechatLoginActivity";

    private static final String WECHAT_CODE = "wechat_code";
    /**
     * Filled in initData from the "json" extra and turned back into JSON when the user moves on.
     */
    WechatLoginModel.WechatModel wechatModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_login);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        if (getIntent().hasExtra("json")) {
            String json = getIntent().getStringExtra("json");
            wechatModel = new Gson().fromJson(json, WechatLoginModel.WechatModel.class);
        }
        // The nickname field starts with the WeChat nickname but can still be edited; the click
        // handler reads the edited value.
        nick.setText(wechatModel.nickname);

        setHomeTitle(R.string.toolbar_wechat_login);
        // Plain-text input with the visible-password variation, so the invitation code is shown as
        // it is typed.
        inviteCode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    }

    @Override
    protected void initListener() {
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nick_name = nick.getText().toString().trim();
                String phone_no = no.getText().toString().trim();
                String invite_code = inviteCode.getText().toString().trim();
                // The nickname must be non-empty and the phone exactly 11 characters after
                // trimming; the invitation code may be empty.
                if (TextUtils.isEmpty(nick_name)) {
                    ToastUtils.showTextToast("昵称不能为空");
                } else if (no.getText().toString().trim().length() != 11) {
                    ToastUtils.showTextToast("请输入11位手机号");
                } else {
                    // The request code makes the next screen's result come back to
                    // onActivityResult here.
                    InputVerifyCodeActivity.inputCodePage(WechatLoginActivity.this, nick_name, phone_no, invite_code, new Gson().toJson(wechatModel), REGISTER_TO_INPUT_VERIFY_CODE);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, and super.onActivityResult runs only in that case.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REGISTER_TO_INPUT_VERIFY_CODE:
                    //注册成功，关闭
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
