package cn.callalin.android.account.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.account.activity.presenter.BindPhonePresenter;
import cn.callalin.android.account.activity.presenter.CheckValidationPresenter;
import cn.callalin.android.account.activity.presenter.MobileValidationPresenter;
import cn.callalin.android.account.activity.presenter.RegisterPresenter;
import cn.callalin.android.account.activity.presenter.ResetPasswordPresenter;
import cn.callalin.android.account.activity.presenter.SmsCodePresenter;
import cn.callalin.android.account.activity.presenter.ValidationPresenter;
import cn.callalin.android.account.api.data.CheckSmsResponse;
import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.Click;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.Extra;
import cn.callalin.android.core.annotation.ViewById;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.config.BaseActivity;
import cn.callalin.android.core.ui.DialogHelper;
import cn.callalin.android.core.utils.MiscUtils;

/**
 * 短信验证：发送验证码、填写验证码并提交。The mode picks the presenter that does the steps:
 * {@link #MODE_CHECK} the signed-in account's own phone, {@link #MODE_BIND} binding a phone to a
 * third-party account, {@link #MODE_REGISTER} registering, {@link #MODE_RESET_PASSWORD} a forgotten
 * password, {@link #MODE_MOBILE} a phone the user types (then a password is set),
 * {@link #MODE_CHANGE_PHONE} a new phone number. The response that opens the screen carries the SMS
 * that the previous screen had sent, if any, and the check type of the operation.
 */
@ContentView(resName = "account__activity_validation")
public class ValidationActivity extends BaseActivity {

    public static final int MODE_CHECK = 1;
    public static final int MODE_BIND = 2;
    public static final int MODE_REGISTER = 3;
    public static final int MODE_RESET_PASSWORD = 4;
    public static final int MODE_MOBILE = 5;
    public static final int MODE_CHANGE_PHONE = 6;

    static final String EXTRA_TITLE = "__title__";
    static final String EXTRA_TIP = "__tip__";
    static final String EXTRA_RESPONSE = "__response__";
    static final String EXTRA_MODE = "__mode__";

    @Extra(EXTRA_TITLE)
    String title;
    @Extra(EXTRA_TIP)
    String tip;
    @Extra(EXTRA_RESPONSE)
    CheckSmsResponse smsInfo;
    @Extra(EXTRA_MODE)
    int mode;

    @ViewById(resName = "account__title_text")
    TextView titleText;
    @ViewById(resName = "tip_text")
    TextView tipText;
    @ViewById(resName = "mobile_edit")
    EditText mobileInput;
    @ViewById(resName = "code_edit")
    EditText codeInput;
    @ViewById(resName = "send_code_btn")
    Button sendCodeButton;

    InputMethodManager inputMethodManager;
    ValidationPresenter presenter;
    private CountDownTimer countDownTimer;

    @Override
    public String getStatName() {
        return "短信验证";
    }

    @AfterViews
    void afterViews() {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        titleText.setText(title);
        tipText.setText(tip);
        if (smsInfo == null) {
            smsInfo = new CheckSmsResponse();
        }
        presenter = createPresenter();
        if (presenter == null || !presenter.checkIntent(getIntent())) {
            finish();
            return;
        }
        boolean needsMobile = mode == MODE_BIND || mode == MODE_MOBILE;
        mobileInput.setVisibility(needsMobile ? View.VISIBLE : View.GONE);
        // The previous screen has sent the SMS already: the button waits before a resend.
        if (MiscUtils.isNotEmpty(smsInfo.getSmsId())) {
            startCountDown();
        }
        ActivityTracker.postDelayed(new ValidationFocusTask(this,
                new EditText[]{needsMobile ? mobileInput : codeInput}), 300L);
    }

    private ValidationPresenter createPresenter() {
        switch (mode) {
            case MODE_CHECK:
                return new CheckValidationPresenter(this);
            case MODE_BIND:
                return new BindPhonePresenter(this);
            case MODE_REGISTER:
                return new RegisterPresenter(this);
            case MODE_RESET_PASSWORD:
                return new ResetPasswordPresenter(this);
            case MODE_MOBILE:
                return new MobileValidationPresenter(this);
            case MODE_CHANGE_PHONE:
                return new SmsCodePresenter(this);
            default:
                return null;
        }
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Click(resName = "account__title_back")
    void onBackClicked() {
        finish();
    }

    @Click(resName = "send_code_btn")
    void onSendCodeClicked(View view) {
        presenter.onSendCode(view);
    }

    @Click(resName = "submit_btn")
    void onSubmitClicked() {
        String code = codeInput.getText().toString().trim();
        if (MiscUtils.isEmpty(smsInfo.getSmsId())) {
            DialogHelper.showToast("请先获取验证码");
        } else if (MiscUtils.isEmpty(code)) {
            DialogHelper.showToast("请输入验证码");
        } else {
            presenter.onSubmit(smsInfo.getSmsId(), code);
        }
    }

    /**
     * 用户输入的手机号码
     */
    public String getMobile() {
        return mobileInput.getText().toString().trim();
    }

    /**
     * The SMS sent last (or the opening response before any), with the check type of the operation.
     */
    public CheckSmsResponse getSmsInfo() {
        return smsInfo;
    }

    public CheckSmsResponse getCheckResult() {
        return smsInfo;
    }

    /**
     * Takes a newly sent SMS: keeps its id for the submit, starts the wait before a resend and fills
     * the code in when the answer carries it. An answer without a check type keeps the operation's.
     */
    public void handleSmsResponse(CheckSmsResponse response) {
        if (response.getCheckType() == null) {
            response.setCheckType(smsInfo.getCheckType());
        }
        smsInfo = response;
        DialogHelper.showToast("验证码已发送");
        startCountDown();
        if (MiscUtils.isNotEmpty(response.getSmsCode())) {
            ActivityTracker.postOnUiThread(new ValidationSmsFillTask(this));
        }
    }

    public void handleCheckSmsResponse(CheckSmsResponse response) {
        handleSmsResponse(response);
    }

    private void startCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        sendCodeButton.setEnabled(false);
        countDownTimer = new CountDownTimer(60 * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendCodeButton.setText((millisUntilFinished / 1000) + "秒后重发");
            }

            @Override
            public void onFinish() {
                sendCodeButton.setText("重新发送");
                sendCodeButton.setEnabled(true);
            }
        }.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 构造短信验证界面的Intent
     */
    public static class Builder {
        private final Activity activity;
        private String title;
        private String tip;
        private CheckSmsResponse response;
        private int mode;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTip(String tip) {
            this.tip = tip;
            return this;
        }

        public Builder setResponse(CheckSmsResponse response) {
            this.response = response;
            return this;
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Intent build() {
            Intent intent = new Intent(activity, ValidationActivity.class);
            intent.putExtra(EXTRA_TITLE, title);
            intent.putExtra(EXTRA_TIP, tip);
            intent.putExtra(EXTRA_RESPONSE, response);
            intent.putExtra(EXTRA_MODE, mode);
            return intent;
        }
    }
}
