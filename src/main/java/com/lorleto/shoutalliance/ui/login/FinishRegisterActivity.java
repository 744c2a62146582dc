/*
 * Final registration step: collects a password, then registers the account either by phone alone
 * or by phone plus WeChat data. It chooses by whether a WeChat JSON extra was present. The
 * previous screen starts it through finishRegisterPage, which packs nickname, phone, invite code,
 * verification code and optional JSON into intent extras, and initData reads them back. On success
 * the returned string is saved as the user token together with the phone number, RESULT_OK is set
 * and the screen finishes. On failure the server message is toasted and the screen stays open for
 * another try.
 */
package com.lorleto.shoutalliance.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.base.BaseActivity;
import com.lorleto.shoutalliance.http.Api;
import com.lorleto.shoutalliance.http.SimpleObserver;
import com.lorleto.shoutalliance.model.WechatLoginModel;
import com.lorleto.shoutalliance.utils.LoadingDialogUtils;
import com.lorleto.shoutalliance.utils.ObjectUtils;
import com.lorleto.shoutalliance.utils.PreferenceUtils;
import com.lorleto.shoutalliance.utils.ToastUtils;

public class FinishRegisterActivity extends BaseActivity {
    /**
     * Extra keys shared by finishRegisterPage, which writes them, and initData, which reads them;
     * changing one side alone breaks the hand-off.
     */
    private static final String INVITE_CODE = "invite_code",
            NICK_NAME = "nick_name",
            PHONE_NO = "phone_no",
            VERIFY_CODE = "verify_code",
            WECHAT_CODE = "wechat_code",
            JSON = "json",
            TAG = "FinishRegisterActivity";

    @BindView(R.id.login_btn)
    TextView loginBtn;
    @BindView(R.id.psw)
    EditText psw;
    @BindView(R.id.show_password)
    ImageView showPassword;

    /**
     * Copied from the intent in initData; mInviteCode may be rewritten to null just before a
     * request is sent.
     */
    private String mNickName, mPhoneNo, mInviteCode, mVerifyCode;

    /**
     * Stays null unless a JSON extra arrived; that nullness alone decides which register call
     * onViewClicked makes.
     */
    private WechatLoginModel.WechatModel wechatModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finish_register);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        setHomeTitle(R.string.toolbar_register);

        mNickName = getIntent().getStringExtra(NICK_NAME);
        mPhoneNo = getIntent().getStringExtra(PHONE_NO);
        mInviteCode = getIntent().getStringExtra(INVITE_CODE);
        mVerifyCode = getIntent().getStringExtra(VERIFY_CODE);
        // finishRegisterPage adds this extra only for non-empty JSON, so a phone-only flow never
        // parses anything here.
        if (getIntent().hasExtra(JSON)) {
            String json = getIntent().getStringExtra(JSON);
            Log.e(TAG, "initData: " + json);
            wechatModel = new Gson().fromJson(json, WechatLoginModel.WechatModel.class);
        }
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.login_btn, R.id.show_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_btn:
                // Checks the trimmed length, e.g. "  abc1234 " trims to 7 characters, so a toast
                // is shown and no request is sent.
                if (psw.getText().toString().trim().length() < 8){
                    ToastUtils.showTextToast("最少输入8位字符");
                    break;
                }
                if (ObjectUtils.isNull(wechatModel)){
                    sendRegisterRequest();
                } else {
                    senWechatRegisterRequest();
                }
                break;
            case R.id.show_password:
                // passwordShown starts false, so the first tap reveals the text and the next one
                // hides it again.
                if (!passwordShown) {
                    //显示密码
                    psw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //隐藏密码
                    psw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                passwordShown = !passwordShown;
                psw.postInvalidate();
                //切换后将EditText光标置于末尾
                psw.setSelection(psw.getText().length());
                break;
        }
    }

    /**
     * Tracks which transformation psw currently has; only the show_password branch reads or flips
     * it.
     */
    boolean passwordShown = false;

    /**
     * Started for a result, so the caller's onActivityResult sees RESULT_OK once registration
     * succeeds.
     */
    public static void finishRegisterPage(Activity activity, String nickName, String phoneNo, String inviteCode, String verifyCode, String json, int requestCode) {
        Intent intent = new Intent(activity, FinishRegisterActivity.class);
        intent.putExtra(NICK_NAME, nickName);
        intent.putExtra(PHONE_NO, phoneNo);
        intent.putExtra(INVITE_CODE, inviteCode);
        intent.putExtra(VERIFY_CODE, verifyCode);
        if (!TextUtils.isEmpty(json)) {
            intent.putExtra(JSON, json);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    private void sendRegisterRequest() {
        // The loading dialog is dismissed in both callbacks, so every path out of the request
        // closes it.
        LoadingDialogUtils.showEmptyDialog(this);
        String password = psw.getText().toString().trim();
        // An empty invite code is passed to the API as null rather than as an empty string.
        mInviteCode = TextUtils.isEmpty(mInviteCode) ? null : mInviteCode;
        Api.getInstance().register(mPhoneNo, mNickName, password, mInviteCode, mVerifyCode, new SimpleObserver<String>() {
            @Override
            protected void onSucceed(String s) {
                LoadingDialogUtils.dismissDialog();
                // 注册成功，标记已经登陆的用户
                PreferenceUtils.saveUserToken(s);
                PreferenceUtils.saveUserPhone(mPhoneNo);
                // The result is set before finish so the caller receives RESULT_OK and can close
                // its own screen in turn.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailed(String msg) {
                // Runs SimpleObserver's own failure handling before the dialog is closed and the
                // message toasted.
                super.onFailed(msg);
                LoadingDialogUtils.dismissDialog();
                ToastUtils.showTextToast(msg);
            }
        });
    }

    /**
     * Same flow as sendRegisterRequest, with openid, photo path and photo name from wechatModel
     * added; it is only reached when wechatModel is non-null.
     */
    private void senWechatRegisterRequest() {
        LoadingDialogUtils.showEmptyDialog(this);
        mInviteCode = TextUtils.isEmpty(mInviteCode) ? null : mInviteCode;
        final String password = psw.getText().toString().trim();
        Api.getInstance().registerWechat(mPhoneNo, mNickName, password, mInviteCode, mVerifyCode, wechatModel.openid, wechatModel.photo_path, wechatModel.photo_name, new SimpleObserver<String>() {
            @Override
            protected void onSucceed(String s) {
                Log.e(TAG, "onSucceed");
                LoadingDialogUtils.dismissDialog();
                // 注册成功，标记已经登陆的用户
                PreferenceUtils.saveUserToken(s);
                PreferenceUtils.saveUserPhone(mPhoneNo);
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailed(String msg) {
                super.onFailed(msg);
                LoadingDialogUtils.dismissDialog();
                Log.e(TAG, "onFailed: ");
                ToastUtils.showTextToast(msg);
            }
        });
    }
}
