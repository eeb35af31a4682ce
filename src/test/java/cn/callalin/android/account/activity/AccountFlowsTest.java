package cn.callalin.android.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.CheckSmsResponse;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.stubs.apiserver.ApiServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The sign-in, register, password, phone and captcha flows against the API replacement's sample data
 * (users 13800000001 / u1001 and 13800000002 / u1002; any SMS code passes; the captcha code is 1234).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountFlowsTest {

    private final List<String> localActions = new ArrayList<>();
    private final List<String> globalActions = new ArrayList<>();
    private Activity host;

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServer.start(ApiServer.sampleDir(), 0);
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    @Before
    public void setUp() {
        AccountManager.getInstance().logout();
        IntentFilter filter = new IntentFilter();
        filter.addAction(AccountManager.ACTION_LOGINED);
        filter.addAction(AccountManager.ACTION_LOGOUT);
        filter.addAction(AccountManager.ACTION_LOGIN_CANCELED);
        filter.addAction(AccountManager.ACTION_VERIFIED);
        ActivityTracker.getLocalBroadcastManager().registerReceiver(new Recorder(localActions), filter);
        ActivityTracker.getContext().registerReceiver(new Recorder(globalActions), filter);
        idle();
        localActions.clear();
        globalActions.clear();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void signsInWithPhoneAndPassword() throws Exception {
        AccountManager.getInstance().login(host, CheckType.FALSE, 7, "test");
        LoginActivity login = start(LoginActivity.class, shadowOf(host).getNextStartedActivity());

        click(login, "login_btn");
        assertToast("请输入手机号码");

        type(login, "phone_edit", "13800000001");
        type(login, "password_edit", "secret");
        click(login, "login_btn");
        waitUntil(login::isFinishing);

        assertEquals("u1001", AccountManager.getInstance().getCurrentUser().getCallalinId());
        assertEquals("token-u1001", AccountManager.getInstance().getCurrentUser().getAuthToken());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(localActions.contains(AccountManager.ACTION_LOGINED));
        assertTrue(globalActions.contains(AccountManager.ACTION_LOGINED));
        assertFalse(localActions.contains(AccountManager.ACTION_LOGIN_CANCELED));
    }

    @Test
    public void signsInWithAnSmsCode() throws Exception {
        LoginActivity login = start(LoginActivity.class, new LoginActivity.Builder(host).setCheckType(CheckType.FALSE).build());
        click(login, "mode_switch");
        type(login, "phone_edit", "13800000002");
        type(login, "code_edit", "1234");
        click(login, "login_btn");
        assertToast("请先获取验证码");

        click(login, "send_code_btn");
        waitUntil(() -> login.smsId != null);
        assertFalse(view(login, "send_code_btn").isEnabled());
        click(login, "login_btn");
        waitUntil(login::isFinishing);

        AuthUser user = AccountManager.getInstance().getCurrentUser();
        assertEquals("u1002", user.getCallalinId());
        assertEquals(CheckType.TRUE, user.getCheckType());
    }

    @Test
    public void registersANewPhoneAndSignsItIn() throws Exception {
        AccountLauncher.startRegister(host, CheckType.FALSE, 1, "test");
        RegisterActivity register = start(RegisterActivity.class, shadowOf(host).getNextStartedActivity());
        type(register, "username_edit", "1390000");
        click(register, "next_btn");
        assertToast("手机号码格式不正确");

        type(register, "username_edit", "13900000009");
        click(register, "next_btn");
        ValidationActivity validation = start(ValidationActivity.class, waitForStarted(register));
        assertFalse(view(validation, "send_code_btn").isEnabled());
        type(validation, "code_edit", "1234");
        click(validation, "submit_btn");
        waitUntil(validation::isFinishing);

        AuthUser user = AccountManager.getInstance().getCurrentUser();
        assertEquals("13900000009", user.getPhoneNumber());
        assertEquals("新用户", user.getNickname());
        assertNotNull(user.getAuthToken());
        assertEquals(Activity.RESULT_OK, shadowOf(validation).getResultCode());
    }

    @Test
    public void resetsAForgottenPassword() throws Exception {
        AccountLauncher.openForgotPassword(host, 3);
        ForgotPasswordActivity forgot = start(ForgotPasswordActivity.class, shadowOf(host).getNextStartedActivity());
        waitUntil(() -> forgot.captcha != null);
        type(forgot, "phone_edit", "13800000002");
        click(forgot, "next_btn");
        assertToast("请输入图片验证码");

        type(forgot, "captcha_edit", "1234");
        click(forgot, "next_btn");
        ValidationActivity validation = start(ValidationActivity.class, waitForStarted(forgot));
        type(validation, "code_edit", "5678");
        click(validation, "submit_btn");
        Intent setPasswordIntent = waitForStarted(validation);
        assertEquals(SetPasswordActivity.MODE_RESET, setPasswordIntent.getIntExtra(SetPasswordActivity.EXTRA_MODE, 0));
        SetPasswordActivity setPassword = start(SetPasswordActivity.class, setPasswordIntent);
        type(setPassword, "password_edit", "new-secret");
        click(setPassword, "submit_btn");
        waitUntil(setPassword::isFinishing);

        assertEquals("u1002", AccountManager.getInstance().getCurrentUser().getCallalinId());
        shadowOf(validation).receiveResult(setPasswordIntent, Activity.RESULT_OK, null);
        assertTrue(validation.isFinishing());
    }

    @Test
    public void changesThePassword() throws Exception {
        signIn("u1001", "token-u1001", "13800000001");
        AccountLauncher.openChangePassword(host, 5);
        ChangePasswordActivity change = start(ChangePasswordActivity.class, shadowOf(host).getNextStartedActivity());
        type(change, "new_password_edit", "new-secret");
        click(change, "submit_btn");
        assertToast("请输入原密码");

        type(change, "old_password_edit", "secret");
        click(change, "submit_btn");
        waitUntil(change::isFinishing);
        assertToast("密码修改成功");
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
    }

    @Test
    public void changesThePhoneAndBindsAThirdPartyAccountToAPhone() throws Exception {
        signIn("u1001", "token-u1001", "13800000001");
        AccountLauncher.openChangePhone(host, 4);
        ChangePhoneActivity change = start(ChangePhoneActivity.class, shadowOf(host).getNextStartedActivity());
        type(change, "phone_edit", "13700000007");
        type(change, "password_edit", "secret");
        click(change, "next_btn");
        ValidationActivity validation = start(ValidationActivity.class, waitForStarted(change));
        type(validation, "code_edit", "1234");
        click(validation, "submit_btn");
        waitUntil(validation::isFinishing);
        assertEquals("13700000007", AccountManager.getInstance().getCurrentUser().getPhoneNumber());

        // the bind screen as ThirdLoginTask opens it for an unbound QQ account
        AccountManager.getInstance().logout();
        ValidationActivity.Builder builder = new ValidationActivity.Builder(host);
        builder.setMode(ValidationActivity.MODE_BIND);
        builder.setResponse(CheckSmsResponse.getMockResponse(CheckType.FALSE));
        Intent intent = builder.build();
        intent.putExtra("__open_id__", "qq-open-1");
        intent.putExtra("__third_party__", "qq-space");
        ValidationActivity bind = start(ValidationActivity.class, intent);
        click(bind, "send_code_btn");
        assertToast("请输入手机号码");

        type(bind, "mobile_edit", "13800000002");
        click(bind, "send_code_btn");
        waitUntil(() -> bind.getSmsInfo().getSmsId() != null);
        type(bind, "code_edit", "1234");
        click(bind, "submit_btn");
        waitUntil(bind::isFinishing);
        assertEquals("u1002", AccountManager.getInstance().getCurrentUser().getCallalinId());
    }

    @Test
    public void aWrongCaptchaOpensTheCaptchaPopup() throws Exception {
        ForgotPasswordActivity forgot = start(ForgotPasswordActivity.class, new Intent(host, ForgotPasswordActivity.class));
        waitUntil(() -> forgot.captcha != null);
        type(forgot, "phone_edit", "13800000001");
        type(forgot, "captcha_edit", "0000");
        click(forgot, "next_btn");
        Intent popupIntent = waitForStarted(forgot);
        assertEquals(PopupCaptchaActivity.class.getName(), popupIntent.getComponent().getClassName());
        assertToast("验证码错误");

        PopupCaptchaActivity popup = start(PopupCaptchaActivity.class, popupIntent);
        TextView error = (TextView) view(popup, "error_text");
        type(popup, "captcha_edit", "9999");
        click(popup, "ok_btn");
        waitUntil(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("验证码错误", error.getText().toString());

        type(popup, "captcha_edit", "1234");
        click(popup, "ok_btn");
        waitUntil(popup::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(popup).getResultCode());
        assertTrue(shadowOf(popup).getResultIntent().getStringExtra(PopupCaptchaActivity.EXTRA_CAPTCHA_TOKEN).startsWith("captcha-token-"));
    }

    @Test
    public void logsOut() throws Exception {
        AccountLauncher.openAccountSafe(host);
        AccountSafeActivity signedOut = start(AccountSafeActivity.class, shadowOf(host).getNextStartedActivity());
        assertTrue(signedOut.isFinishing());
        assertToast("请先登录");

        signIn("u1001", "token-u1001", "13800000001");
        AccountSafeActivity safe = start(AccountSafeActivity.class, new Intent(host, AccountSafeActivity.class));
        assertEquals("13800000001", ((TextView) view(safe, "phone_text")).getText().toString());
        click(safe, "logout_btn");
        idle();

        assertNull(AccountManager.getInstance().getCurrentUser());
        assertTrue(safe.isFinishing());
        assertTrue(localActions.contains(AccountManager.ACTION_LOGOUT));
        assertTrue(globalActions.contains(AccountManager.ACTION_LOGOUT));
    }

    @Test
    public void aLoginThatNeedsACheckedAccountChecksThePhoneAndLeavingUnsignedCancels() throws Exception {
        LoginActivity login = start(LoginActivity.class, new LoginActivity.Builder(host).setCheckType(CheckType.TRUE).build());
        type(login, "phone_edit", "13800000001");
        type(login, "password_edit", "secret");
        click(login, "login_btn");
        Intent checkIntent = waitForStarted(login);
        assertEquals(ValidationActivity.MODE_CHECK, checkIntent.getIntExtra(ValidationActivity.EXTRA_MODE, 0));

        ValidationActivity check = start(ValidationActivity.class, checkIntent);
        assertEquals(View.GONE, view(check, "mobile_edit").getVisibility());
        click(check, "send_code_btn");
        waitUntil(() -> check.getSmsInfo().getSmsId() != null);
        type(check, "code_edit", "1234");
        click(check, "submit_btn");
        waitUntil(check::isFinishing);
        idle();
        assertEquals(CheckType.TRUE, AccountManager.getInstance().getCurrentUser().getCheckType());
        assertTrue(localActions.contains(AccountManager.ACTION_VERIFIED));

        LoginActivity left = start(LoginActivity.class, new LoginActivity.Builder(host).build());
        click(left, "account__title_back");
        assertTrue(localActions.contains(AccountManager.ACTION_LOGIN_CANCELED));

        // QQ sign-in goes through the ShareSDK stand-in, which never authorises
        LoginActivity qq = start(LoginActivity.class, new LoginActivity.Builder(host).build());
        click(qq, "qq_login_btn");
        idle();
        assertEquals("QZone: sign-in is not available", ShadowToast.getTextOfLatestToast());
        assertFalse(qq.isFinishing());
    }

    private void signIn(String callalinId, String authToken, String phone) {
        AuthUser user = new AuthUser();
        user.setCallalinId(callalinId);
        user.setAuthToken(authToken);
        user.setPhoneNumber(phone);
        AccountManager.getInstance().saveLogin(user);
        idle();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        assertNotNull("no screen was started", intent);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent waitForStarted(Activity activity) throws InterruptedException {
        final Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    static View view(Activity activity, String name) {
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        return activity.findViewById(id);
    }

    static void click(Activity activity, String name) {
        view(activity, name).performClick();
        idle();
    }

    static void type(Activity activity, String name, String text) {
        ((EditText) view(activity, name)).setText(text);
    }

    static void assertToast(String text) {
        idle();
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out");
            }
            Thread.sleep(20);
        }
    }

    private static final class Recorder extends BroadcastReceiver {
        final List<String> actions;

        Recorder(List<String> actions) {
            this.actions = actions;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            actions.add(intent.getAction());
        }
    }
}
