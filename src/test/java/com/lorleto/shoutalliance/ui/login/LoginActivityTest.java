/*
 * Walks the login flows screen by screen against the test backend: phone and password login, local
 * and server refusals, sign-up with an SMS code, password reset and WeChat login. Multi-screen
 * flows open each next activity from the intent the previous one started, then pass results back
 * down the chain with returnResult, so the login screen finishes only once every step has
 * returned. Server-side checks read the backend's recorded query strings and sent codes. For
 * WeChat, a reply is built with the WeChat SDK and delivered to the app's WXEntryActivity, and the
 * login activity's HTTP client can be replaced to answer with fixed replies.
 */
package com.lorleto.shoutalliance.ui.login;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.TextView;

import com.lorleto.shoutalliance.R;
import com.lorleto.shoutalliance.TestBackend;
import com.lorleto.shoutalliance.TestUsers;
import com.lorleto.shoutalliance.utils.PreferenceUtils;
import com.lorleto.shoutalliance.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.lorleto.shoutalliance.Screens.click;
import static com.lorleto.shoutalliance.Screens.open;
import static com.lorleto.shoutalliance.Screens.returnResult;
import static com.lorleto.shoutalliance.Screens.type;
import static org.robolectric.Shadows.shadowOf;

/**
 * Login, sign-up, password reset and WeChat login, screen by screen against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        // Each test starts from a running backend; tests that need an existing account register
        // one themselves.
        TestBackend.start();
    }

    @Test
    public void phoneAndPasswordLogIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phone, TestBackend.SAMPLE_PHONE);
        type(login, R.id.password, TestBackend.SAMPLE_PASSWORD);
        click(login.findViewById(R.id.login_btn));
        // The screen finishes only after the login reply, so waiting on isFinishing covers the
        // request.
        TestBackend.waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(PreferenceUtils.isLogin());
        assertEquals(TestBackend.SAMPLE_PHONE, PreferenceUtils.getUserPhone());
        // The password goes in the request body, not in the URL that logs keep.
        assertFalse(BackendServer.running().lastQuery("/Common/login").contains("password"));
    }

    @Test
    public void shortPhoneAndWrongPasswordAreRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A ten-digit number is refused on the device, before any request is made.
        type(login, R.id.phone, "1380000000");
        type(login, R.id.password, TestBackend.SAMPLE_PASSWORD);
        click(login.findViewById(R.id.login_btn));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // No request: the loading dialog that every request opens never showed.
        assertNull(ShadowDialog.getLatestDialog());

        type(login, R.id.phone, TestBackend.SAMPLE_PHONE);
        type(login, R.id.password, "wrong-password");
        click(login.findViewById(R.id.login_btn));
        // The server's refusal arrives as a toast, after which the screen stays open and nobody is
        // logged in.
        TestBackend.waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(PreferenceUtils.isLogin());
    }

    @Test
    public void signUpWithTheSmsCodeLogsIn() {
        // Sign-up uses a phone from TestUsers.newPhone rather than the sample user's number.
        String phone = TestUsers.newPhone();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.register_new));
        // open takes the activity that the click started and builds it from that intent.
        RegisterActivity register = open(login, RegisterActivity.class);
        type(register, R.id.nick, "新同学");
        type(register, R.id.no, phone);
        click(register.findViewById(R.id.next_btn));
        InputSmsCodeActivity sms = open(register, InputSmsCodeActivity.class);
        click(sms.findViewById(R.id.ask_code_btn));
        // The code is read from what the backend recorded as sent to this phone, as a user would
        // read the SMS.
        TestBackend.waitFor(() -> BackendServer.running().lastCode(phone) != null);
        type(sms, R.id.verify_code, BackendServer.running().lastCode(phone));
        click(sms.findViewById(R.id.next_btn));
        FinishRegisterActivity finish = open(sms, FinishRegisterActivity.class);
        type(finish, R.id.psw, "password1");
        click(finish.findViewById(R.id.login_btn));
        // Finishing the last step logs in at once, before the earlier screens have returned.
        TestBackend.waitFor(finish::isFinishing);

        assertTrue(PreferenceUtils.isLogin());
        assertEquals(phone, PreferenceUtils.getUserPhone());
        // The registration password travels in the body, so the recorded query for the register
        // call must not contain it.
        assertFalse(BackendServer.running().lastQuery("/Common/register").contains("password"));
        returnResult(finish, sms);
        returnResult(sms, register);
        // Results are passed back one screen at a time, from the last to the first, and only the
        // RESULT_OK reaching the login screen finishes it.
        returnResult(register, login);
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void resetChangesThePassword() {
        String phone = TestUsers.newPhone();
        // Registers the account up front with a known old password, so the reset has something to
        // replace.
        TestUsers.register(phone, "忘记密码的人", "oldpass12");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.forget_text));
        VerifyCertificationActivity verify = open(login, VerifyCertificationActivity.class);
        type(verify, R.id.no, phone);
        click(verify.findViewById(R.id.get_verify_code));
        TestBackend.waitFor(() -> BackendServer.running().lastCode(phone) != null);
        // On the verify screen the field with the psw id takes the SMS code.
        type(verify, R.id.psw, BackendServer.running().lastCode(phone));
        click(verify.findViewById(R.id.next_btn));
        ResetPasswordActivity reset = open(verify, ResetPasswordActivity.class);
        type(reset, R.id.psw, "newpass12");
        click(reset.findViewById(R.id.login_btn));
        TestBackend.waitFor(reset::isFinishing);
        assertTrue(PreferenceUtils.isLogin());
        String query = BackendServer.running().lastQuery("/Common/changePassword");
        // Neither the new password nor the code may show up in the recorded query of the password
        // change call.
        assertFalse(query.contains("password") || query.contains("verify_code"));
        returnResult(reset, verify);
        returnResult(verify, login);
        assertTrue(login.isFinishing());

        // Clearing the cache logs out, so the following login proves the server accepted the new
        // password.
        PreferenceUtils.clearCache();
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(again, R.id.phone, phone);
        type(again, R.id.password, "newpass12");
        click(again.findViewById(R.id.login_btn));
        TestBackend.waitFor(again::isFinishing);
        assertTrue(PreferenceUtils.isLogin());
    }

    @Test
    public void wechatReplyOpensSignUpForNewUserAndLogsInKnownOne() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.wechat_login_btn));

        wechatAnswers("newcomer");
        // The login screen reacts to the WeChat reply asynchronously, so the test waits until it
        // has started the WeChat sign-up screen.
        TestBackend.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null && shadowOf(login)
                .peekNextStartedActivity().getComponent().getClassName().equals(WechatLoginActivity.class.getName()));
        WechatLoginActivity wechat = open(login, WechatLoginActivity.class);
        // An unknown WeChat account gets a prefilled nickname built from the code it came with,
        // and stays logged out until it finishes sign-up.
        assertEquals("微信用户newcomer", ((TextView) wechat.findViewById(R.id.nick)).getText().toString());
        assertEquals(InputType.TYPE_CLASS_TEXT,
                ((TextView) wechat.findViewById(R.id.invite_code)).getInputType() & InputType.TYPE_MASK_CLASS);
        assertFalse(PreferenceUtils.isLogin());

        // The sample user's WeChat account is known to the stand-in.
        wechatAnswers("sample");
        // A known account logs in straight away, and the login screen finishes with RESULT_OK.
        TestBackend.waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(PreferenceUtils.isLogin());
    }

    @Test
    public void wechatLoginFailureRepliesEndTheWaitWithAMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A gateway between the app and the server answers with its own error page.
        login.client = answering(502, "text/html", "<html>502 Bad Gateway</html>");
        click(login.findViewById(R.id.wechat_login_btn));
        wechatAnswers("expired");
        TestBackend.waitFor(() -> login.getString(R.string.operation_failed)
                .equals(ShadowToast.getTextOfLatestToast()));
        // After the generic failure toast the loading dialog must be closed, not left waiting.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The server refuses the code: its message shows and nobody is logged in.
        login.client = answering(200, "application/json", "{\"status\":400,\"msg\":\"授权码已过期\"}");
        wechatAnswers("expired");
        TestBackend.waitFor(() -> "授权码已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(PreferenceUtils.isLogin());
        assertFalse(login.isFinishing());
    }

    /**
     * The interceptor answers without calling the next link in the chain, so no request leaves the
     * device; the request is set on the response because the builder needs one.
     */
    private static OkHttpClient answering(int code, String type, String body) {
        return new OkHttpClient.Builder().addInterceptor(chain -> new Response.Builder()
                .request(chain.request()).protocol(Protocol.HTTP_1_1).code(code).message("reply")
                .body(ResponseBody.create(MediaType.parse(type), body)).build()).build();
    }

    /** WeChat's answer to the login request, sent to the app's WXEntryActivity as WeChat sends it. */
    private static void wechatAnswers(String code) {
        Application app = RuntimeEnvironment.getApplication();
        SendAuth.Resp resp = new SendAuth.Resp();
        // A successful result code, so the app takes the reply as a granted login and goes on to
        // use the code.
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        // The target package is the app's own, so the SDK addresses the intent to this app's
        // WXEntryActivity.
        args.targetPkgName = app.getPackageName();
        args.bundle = bundle;
        // Started directly (not through a PendingIntent), so the intent can be caught below.
        args.launchMode = 0;
        final Intent[] delivered = new Intent[1];
        // The context claims WeChat's package as the sender and keeps the intent instead of
        // starting it, so the test can build the entry activity itself.
        MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }

            @Override
            public void startActivity(Intent intent) {
                delivered[0] = intent;
            }
        }, args);
        // Checks the SDK routed the reply to the app's entry activity before running it.
        assertEquals(WXEntryActivity.class.getName(), delivered[0].getComponent().getClassName());
        // Building and setting up the entry activity runs its reply handling, which passes the
        // code on to the waiting login screen.
        Robolectric.buildActivity(WXEntryActivity.class, delivered[0]).setup();
    }
}
