package cn.callalin.android.account.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.CheckStateManager;
import cn.callalin.android.account.api.LoginApi;
import cn.callalin.android.account.api.LoginSmsApi;
import cn.callalin.android.account.api.async.ApiTask;
import cn.callalin.android.account.api.data.CheckSmsResponse;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.Click;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.Extra;
import cn.callalin.android.core.annotation.ViewById;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.config.BaseActivity;
import cn.callalin.android.core.ui.DialogHelper;
import cn.callalin.android.core.utils.MiscUtils;

/**
 * 登录：手机号加密码，或手机号加短信验证码；也可转到注册、找回密码、QQ登录。
 * Whichever way the user signs in (here, by registering, by resetting the password, through QQ), the
 * ACTION_LOGINED broadcast closes this screen with RESULT_OK; when the caller asked for a checked
 * account (CheckType.TRUE) and the account is not checked yet, the phone check comes first. Leaving
 * without signing in broadcasts ACTION_LOGIN_CANCELED.
 */
@ContentView(resName = "account__activity_login")
public class LoginActivity extends BaseActivity {

    static final String EXTRA_CHECK_TYPE = "__check_type__";
    static final String EXTRA_FROM = "__from__";

    private static final int REQUEST_REGISTER = 1001;
    private static final int REQUEST_FORGOT_PASSWORD = 1002;
    private static final int REQUEST_THIRD_LOGIN = 1003;
    private static final int REQUEST_CHECK = 1004;

    @Extra(EXTRA_CHECK_TYPE)
    CheckType checkType;
    @Extra(EXTRA_FROM)
    String from;

    @ViewById(resName = "account__title_text")
    TextView titleText;
    @ViewById(resName = "phone_edit")
    EditText phoneEdit;
    @ViewById(resName = "password_edit")
    EditText passwordEdit;
    @ViewById(resName = "sms_panel")
    View smsPanel;
    @ViewById(resName = "code_edit")
    EditText codeEdit;
    @ViewById(resName = "send_code_btn")
    Button sendCodeButton;
    @ViewById(resName = "mode_switch")
    TextView modeSwitch;

    /** True while the SMS code way is shown. */
    boolean smsMode;
    /** The SMS of the code way, once sent. */
    String smsId;
    private boolean loggedIn;
    private CountDownTimer countDownTimer;
    private final BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onLogined();
        }
    };

    @Override
    public String getStatName() {
        return "登录";
    }

    @AfterViews
    void afterViews() {
        titleText.setText("登录");
        ActivityTracker.getLocalBroadcastManager().registerReceiver(loginReceiver,
                new IntentFilter(AccountManager.ACTION_LOGINED));
    }

    @Override
    protected void onDestroy() {
        ActivityTracker.getLocalBroadcastManager().unregisterReceiver(loginReceiver);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Click(resName = "account__title_back")
    void onBackClicked() {
        finish();
    }

    @Click(resName = "mode_switch")
    void onModeSwitchClicked() {
        smsMode = !smsMode;
        smsPanel.setVisibility(smsMode ? View.VISIBLE : View.GONE);
        passwordEdit.setVisibility(smsMode ? View.GONE : View.VISIBLE);
        modeSwitch.setText(smsMode ? "账号密码登录" : "短信验证码登录");
    }

    @Click(resName = "send_code_btn")
    void onSendCodeClicked() {
        String phone = getPhone();
        if (MiscUtils.isEmpty(phone)) {
            DialogHelper.showToast("请输入手机号码");
        } else if (phone.length() != 11) {
            DialogHelper.showToast("手机号码格式不正确");
        } else {
            sendCodeButton.setEnabled(false);
            ApiExecutor.execute(new SmsSendTask(this, phone));
        }
    }

    @Click(resName = "login_btn")
    void onLoginClicked() {
        String phone = getPhone();
        if (MiscUtils.isEmpty(phone)) {
            DialogHelper.showToast("请输入手机号码");
            return;
        }
        if (smsMode) {
            String code = codeEdit.getText().toString().trim();
            if (MiscUtils.isEmpty(smsId)) {
                DialogHelper.showToast("请先获取验证码");
            } else if (MiscUtils.isEmpty(code)) {
                DialogHelper.showToast("请输入验证码");
            } else {
                ApiExecutor.execute(new SmsLoginTask(this, smsId, code));
            }
        } else {
            String password = passwordEdit.getText().toString();
            if (MiscUtils.isEmpty(password)) {
                DialogHelper.showToast("请输入密码");
            } else {
                ApiExecutor.execute(new PasswordLoginTask(this, phone, password));
            }
        }
    }

    @Click(resName = "register_btn")
    void onRegisterClicked() {
        AccountLauncher.startRegister(this, checkType, REQUEST_REGISTER, from);
    }

    @Click(resName = "forgot_password_btn")
    void onForgotPasswordClicked() {
        AccountLauncher.openForgotPassword(this, REQUEST_FORGOT_PASSWORD);
    }

    @Click(resName = "qq_login_btn")
    void onQqLoginClicked() {
        AccountLauncher.loginWithQq(this, checkType, REQUEST_THIRD_LOGIN, from);
    }

    private String getPhone() {
        return phoneEdit.getText().toString().trim();
    }

    void onSmsSent(CheckSmsResponse response) {
        smsId = response.getSmsId();
        DialogHelper.showToast("验证码已发送");
        countDownTimer = new CountDownTimer(60 * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendCodeButton.setText((millisUntilFinished / 1000) + "秒后重发");
            }

            @Override
            public void onFinish() {
                sendCodeButton.setText("获取验证码");
                sendCodeButton.setEnabled(true);
            }
        }.start();
    }

    /**
     * The account is signed in: closes with RESULT_OK, after the phone check when the caller asked for
     * a checked account that isn't.
     */
    void onLogined() {
        if (loggedIn || isFinishing()) {
            return;
        }
        loggedIn = true;
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        if (checkType == CheckType.TRUE && user != null && user.getCheckType() != CheckType.TRUE) {
            ValidationActivity.Builder builder = new ValidationActivity.Builder(this);
            builder.setTitle("验证手机");
            builder.setTip("为了账号安全，请验证手机");
            builder.setResponse(CheckSmsResponse.getMockResponse(CheckType.TRUE));
            builder.setMode(ValidationActivity.MODE_CHECK);
            startActivityForResult(builder.build(), REQUEST_CHECK);
        } else {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHECK) {
            // Signed in either way; the check can be done later.
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void finish() {
        if (!loggedIn) {
            AccountManager.getInstance().notifyLoginCanceled();
        }
        super.finish();
    }

    /**
     * 构造登录界面的Intent
     */
    public static class Builder {
        private final Activity activity;
        private CheckType checkType;
        private String from;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setCheckType(CheckType checkType) {
            this.checkType = checkType;
            return this;
        }

        public Builder setFrom(String from) {
            this.from = from;
            return this;
        }

        public Intent build() {
            Intent intent = new Intent(activity, LoginActivity.class);
            intent.putExtra(EXTRA_CHECK_TYPE, checkType);
            intent.putExtra(EXTRA_FROM, from);
            return intent;
        }
    }

    static class PasswordLoginTask extends ApiTask {
        final String phone;
        final String password;

        PasswordLoginTask(LoginActivity activity, String phone, String password) {
            super(activity, "登录");
            this.phone = phone;
            this.password = password;
        }

        @Override
        public Object request() throws Exception {
            return new LoginApi().login(phone, password, ((LoginActivity) getHost()).from);
        }

        @Override
        public void onApiSuccess(Object data) {
            CheckStateManager.saveLogin((AuthUser) data);
        }
    }

    static class SmsSendTask extends ApiTask {
        final String phone;

        SmsSendTask(LoginActivity activity, String phone) {
            super(activity, "发送验证码");
            this.phone = phone;
        }

        @Override
        public Object request() throws Exception {
            return new LoginSmsApi().checkLoginSms(phone, ((LoginActivity) getHost()).from);
        }

        @Override
        public void onApiSuccess(Object data) {
            ((LoginActivity) getHost()).onSmsSent((CheckSmsResponse) data);
        }

        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);
            ((LoginActivity) getHost()).sendCodeButton.setEnabled(true);
        }
    }

    static class SmsLoginTask extends ApiTask {
        final String smsId;
        final String code;

        SmsLoginTask(LoginActivity activity, String smsId, String code) {
            super(activity, "登录");
            this.smsId = smsId;
            this.code = code;
        }

        @Override
        public Object request() throws Exception {
            return new LoginSmsApi().submitLoginSms(smsId, code);
        }

        @Override
        public void onApiSuccess(Object data) {
            CheckStateManager.saveLogin((AuthUser) data);
            // The code that came to the phone checks it.
            CheckStateManager.saveCheckType(CheckType.TRUE);
        }
    }
}
