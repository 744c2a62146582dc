/*
 * Runs the login screen, which offers phone-and-password login and WeChat login. Either path ends
 * by saving the user token with PreferenceUtils, setting RESULT_OK and finishing, so a caller that
 * opened it through loginPage learns of success in its own onActivityResult. Phone login goes
 * through Api.login callbacks. WeChat login starts with WechatUtils.wxLogin and resumes when a
 * WechatLoginEvent delivers a code, which startWeChatLogin exchanges on a worker thread.
 * Registration, password reset and new WeChat users go to child screens started for result, and a
 * RESULT_OK from any of them also closes this screen with RESULT_OK.
 */
package com.lorleto.shoutalliance.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.application.MainApplication;
import com.lorleto.shoutalliance.base.BaseActivity;
import com.lorleto.shoutalliance.data.Config;
import com.lorleto.shoutalliance.event.WechatLoginEvent;
import com.lorleto.shoutalliance.http.Api;
import com.lorleto.shoutalliance.http.SimpleObserver;
import com.lorleto.shoutalliance.model.other.NewLoginModel;
import com.lorleto.shoutalliance.model.other.OldLoginModel;
import com.lorleto.shoutalliance.utils.LoadingDialogUtils;
import com.lorleto.shoutalliance.utils.PreferenceUtils;
import com.lorleto.shoutalliance.utils.ToastUtils;
import com.lorleto.shoutalliance.utils.WechatUtils;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    private static final String TAG = "LoginActivity";
    /**
     * Request codes for the child screens. onActivityResult matches on them, so they only need to
     * differ from one another within this activity.
     */
    private static final int LOGIN_TO_WECHAT_LOGIN = 101;
    private static final int REGISTER_TO_RESET_PASSWORD = 102;
    private static final int WELCOME_TO_REGISTER = 103;

    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.login_btn)
    TextView loginBtn;
    @BindView(R.id.forget_text)
    TextView forgetText;
    @BindView(R.id.wechat_login_btn)
    TextView wechatLoginBtn;

    /**
     * One client is kept for the activity and reused by each WeChat code exchange on its worker
     * thread.
     */
    OkHttpClient client = new OkHttpClient();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        MainApplication.getInstance().hideFlow();
    }

    @Override
    protected void initData() {
        setHomeTitle(R.string.toolbar_login);
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.forget_text, R.id.register_new, R.id.wechat_login_btn, R.id.login_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_btn:
                // Only the length is checked, and EditText.length() counts characters, so any 11
                // characters pass; any other length shows a toast and sends nothing.
                if (phone.length() != 11) {
                    ToastUtils.showTextToast("请输入正确的手机号");
                } else {
                    sendLoginRequest();
                }
                break;
            case R.id.wechat_login_btn:
                // Only starts WeChat authorization; the result arrives later as a WechatLoginEvent
                // handled by onMessage.
                WechatUtils.wxLogin(this);
                break;
            case R.id.register_new:
                RegisterActivity.registerPage(LoginActivity.this, WELCOME_TO_REGISTER);
                break;
            case R.id.forget_text:
                startActivityForResult(new Intent(LoginActivity.this, VerifyCertificationActivity.class), REGISTER_TO_RESET_PASSWORD);
                break;
            default:
                break;
        }
    }

    /**
     * The caller gets RESULT_OK in its onActivityResult, with the requestCode it passed here,
     * after any successful path finishes this screen.
     */
    public static void loginPage(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, which startWeChatLogin needs because it
     * shows a dialog before starting its thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(WechatLoginEvent event) {
        startWeChatLogin(event.code);
    }


    private void startWeChatLogin(final String code) {
        // The dialog stays up until one of the runOnUiThread branches below dismisses it; each
        // handled outcome dismisses it.
        LoadingDialogUtils.showEmptyDialog(LoginActivity.this);
        // execute() blocks until the server replies, so the call runs on a plain thread, and all
        // UI work is posted back with runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The WeChat code is appended as the last query parameter of the wxLogin endpoint
                // under Config.URL_FLAG.
                Request request = new Request.Builder()
                        .url(Config.URL_FLAG + "api.php?s=/Common/wxLogin/&code=" + code)
                        .build();
                Response response = null;
                try {
                    response = client.newCall(request).execute();
                } catch (final IOException e) {
                    e.printStackTrace();
                }
                // The response is null only when execute threw an IOException; in that case the
                // dialog closes without a toast.
                if (response == null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoadingDialogUtils.dismissDialog();
                        }
                    });
                    return;
                }
                try {
                    // string() consumes the body, so the text is kept in json and read three ways:
                    // as a JSONObject, so a non-JSON body throws and ends in the failure branch,
                    // and as the source of msg; and through Gson into one of two models.
                    final String json = response.body().string();
                    //校验返回内容为JSON
                    final JSONObject object = new JSONObject(json);
                    // The presence of "is_new" anywhere in the body decides the flow: new users go
                    // on to WechatLoginActivity to bind a phone; any other reply logs in only when
                    // its status is 200, and otherwise shows the server's message.
                    if (json.contains("is_new")) {
                        // model.result.user is turned back into JSON for WechatLoginActivity,
                        // which reads the "json" extra into WechatLoginModel.WechatModel.
                        final NewLoginModel model = new Gson().fromJson(json, NewLoginModel.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LoadingDialogUtils.dismissDialog();
                                Intent intent = new Intent(LoginActivity.this, WechatLoginActivity.class);
                                intent.putExtra("json", new Gson().toJson(model.result.user));
                                // When that screen returns RESULT_OK it arrives as
                                // LOGIN_TO_WECHAT_LOGIN, and onActivityResult closes this screen
                                // too.
                                startActivityForResult(intent, LOGIN_TO_WECHAT_LOGIN);
                                Log.e(TAG, "run: " + new Gson().toJson(model.result.user));
                            }
                        });
                    } else {
                        final OldLoginModel model = new Gson().fromJson(json, OldLoginModel.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LoadingDialogUtils.dismissDialog();
                                // On a non-200 status the toast text comes from the raw
                                // JSONObject's msg field rather than from the model, and the
                                // screen stays open.
                                if (model.status != 200) {
                                    ToastUtils.showTextToast(object.optString("msg"));
                                    return;
                                }
                                // On this path model.result is stored as the token; no phone
                                // number is saved here, unlike in sendLoginRequest.
                                PreferenceUtils.saveUserToken(model.result);
                                setResult(Activity.RESULT_OK);
                                finish();
                            }
                        });

                    }
                } catch (IOException | JSONException e) {
                    // IOException comes from reading the body and JSONException from a body that
                    // isn't JSON; both show the generic failure toast.
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoadingDialogUtils.dismissDialog();
                            ToastUtils.showTextToast(getString(R.string.operation_failed));
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Called on the UI thread from the click handler. Both Api callbacks dismiss the dialog shown
     * here before doing anything else.
     */
    private void sendLoginRequest() {
        LoadingDialogUtils.showEmptyDialog(LoginActivity.this);
        // The number is read before the request, so onSucceed saves the same number that was sent.
        String phone_no = phone.getText().toString();
        String psw = password.getText().toString();
        Api.getInstance().login(phone_no, psw, new SimpleObserver<String>() {
            @Override
            protected void onSucceed(String s) {
                LoadingDialogUtils.dismissDialog();
                // The success payload s is stored as the token, and the phone is saved next to it.
                PreferenceUtils.saveUserToken(s);
                PreferenceUtils.saveUserPhone(phone_no);
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onFailed(String msg) {
                super.onFailed(msg);
                LoadingDialogUtils.dismissDialog();
                // An empty failure message only closes the dialog and shows no toast.
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showTextToast(msg);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled. All three request codes lead to the same close-with-success,
        // so a successful registration, password reset or WeChat binding counts as a login for
        // this screen's caller.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case LOGIN_TO_WECHAT_LOGIN:
                    //微信登录成功，关闭
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;
                case REGISTER_TO_RESET_PASSWORD:
                    //重置密码成功，关闭
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;
                case WELCOME_TO_REGISTER:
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
