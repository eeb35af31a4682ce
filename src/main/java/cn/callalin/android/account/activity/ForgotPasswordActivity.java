package cn.callalin.android.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.account.api.ForgotPasswordApi;
import cn.callalin.android.account.api.async.ApiTask;
import cn.callalin.android.account.api.data.CaptchaResponse;
import cn.callalin.android.account.api.data.CheckSmsResponse;
import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.Click;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.ViewById;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.config.BaseActivity;
import cn.callalin.android.core.ui.DialogHelper;
import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.MiscUtils;

/**
 * 找回密码：手机号与图片验证码通过后，短信验证（重设密码模式），再设置新密码。A wrong captcha makes the
 * server ask for the captcha popup (error 30000, see AccountApi).
 */
@ContentView(resName = "account__activity_forgot_password")
public class ForgotPasswordActivity extends BaseActivity {

    private static final int REQUEST_VALIDATION = 3001;

    @ViewById(resName = "account__title_text")
    TextView titleText;
    @ViewById(resName = "phone_edit")
    EditText phoneEdit;
    @ViewById(resName = "captcha_edit")
    EditText captchaEdit;
    @ViewById(resName = "captcha_image")
    ImageView captchaImage;

    /** The captcha shown, null until it has loaded. */
    CaptchaResponse captcha;

    @Override
    public String getStatName() {
        return "找回密码";
    }

    @AfterViews
    void afterViews() {
        titleText.setText("找回密码");
        loadCaptcha();
    }

    @Click(resName = "account__title_back")
    void onBackClicked() {
        finish();
    }

    /**
     * 点击图片换一张验证码
     */
    @Click(resName = "captcha_image")
    void loadCaptcha() {
        ApiExecutor.execute(new CaptchaRequestTask(this));
    }

    void showCaptcha(CaptchaResponse response) {
        captcha = response;
        AppUtils.getImageLoader().displayImage(response.getImageUrl(), captchaImage);
    }

    @Click(resName = "next_btn")
    void onNextClicked() {
        String phone = phoneEdit.getText().toString().trim();
        String code = captchaEdit.getText().toString().trim();
        if (MiscUtils.isEmpty(phone)) {
            DialogHelper.showToast("请输入手机号码");
        } else if (phone.length() != 11) {
            DialogHelper.showToast("手机号码格式不正确");
        } else if (MiscUtils.isEmpty(code)) {
            DialogHelper.showToast("请输入图片验证码");
        } else if (captcha == null) {
            DialogHelper.showToast("验证码加载中，请稍候");
        } else {
            ApiExecutor.execute(new ForgotCheckTask(this, phone, captcha.getCaptchaId(), code));
        }
    }

    void openValidation(String phone, CheckSmsResponse response) {
        ValidationActivity.Builder builder = new ValidationActivity.Builder(this);
        builder.setTitle("找回密码");
        builder.setTip("验证码已发送到 " + phone);
        builder.setResponse(response);
        builder.setMode(ValidationActivity.MODE_RESET_PASSWORD);
        startActivityForResult(builder.build(), REQUEST_VALIDATION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_VALIDATION && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    static class CaptchaRequestTask extends ApiTask {

        CaptchaRequestTask(ForgotPasswordActivity activity) {
            super(activity, "加载验证码");
        }

        @Override
        public Object request() throws Exception {
            return new ForgotPasswordApi().requestCaptcha();
        }

        @Override
        public void onApiSuccess(Object data) {
            ((ForgotPasswordActivity) getHost()).showCaptcha((CaptchaResponse) data);
        }
    }

    static class ForgotCheckTask extends ApiTask {
        final String phone;
        final String captchaId;
        final String captchaCode;

        ForgotCheckTask(ForgotPasswordActivity activity, String phone, String captchaId, String captchaCode) {
            super(activity, "发送验证码");
            this.phone = phone;
            this.captchaId = captchaId;
            this.captchaCode = captchaCode;
        }

        @Override
        public Object request() throws Exception {
            return new ForgotPasswordApi().checkForgotPassword(phone, captchaId, captchaCode);
        }

        @Override
        public void onApiSuccess(Object data) {
            ((ForgotPasswordActivity) getHost()).openValidation(phone, (CheckSmsResponse) data);
        }
    }
}
