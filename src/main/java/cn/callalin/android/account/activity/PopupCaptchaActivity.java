package cn.callalin.android.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.account.api.CaptchaVerifyApi;
import cn.callalin.android.account.api.data.PopupCaptchaResponse;
import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.Click;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.Extra;
import cn.callalin.android.core.annotation.ViewById;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.config.BaseActivity;
import cn.callalin.android.core.ui.DialogHelper;
import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.MiscUtils;

/**
 * 图片验证码弹窗：服务器以错误码30000要求验证时弹出。The typed code is verified at the URL the server
 * gave; a wrong one shows the server's message here, a right one closes the popup with RESULT_OK and the
 * captcha token, and the user submits again.
 */
@ContentView(resName = "account__activity_popup_captcha")
public class PopupCaptchaActivity extends BaseActivity {

    static final String EXTRA_CAPTCHA = "__captcha__";
    public static final String EXTRA_CAPTCHA_TOKEN = "__captcha_token__";

    @Extra(EXTRA_CAPTCHA)
    PopupCaptchaResponse captchaResponse;

    @ViewById(resName = "captcha_image")
    ImageView captchaImage;
    @ViewById(resName = "captcha_load_error")
    View errorView;
    @ViewById(resName = "captcha_progress")
    View progressView;
    @ViewById(resName = "captcha_edit")
    EditText captchaEdit;
    @ViewById(resName = "error_text")
    TextView errorText;

    @Override
    public String getStatName() {
        return "图片验证码";
    }

    @AfterViews
    void afterViews() {
        if (captchaResponse == null) {
            finish();
            return;
        }
        loadImage();
    }

    @Click(resName = {"captcha_image", "captcha_load_error"})
    void loadImage() {
        errorView.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
        AppUtils.getImageLoader().displayImage(captchaResponse.getImageUrl(), captchaImage,
                new CaptchaImageListener(this));
    }

    @Click(resName = "cancel_btn")
    void onCancelClicked() {
        finish();
    }

    @Click(resName = "ok_btn")
    void onOkClicked() {
        String code = captchaEdit.getText().toString().trim();
        if (MiscUtils.isEmpty(code)) {
            showError("请输入验证码");
        } else {
            errorText.setVisibility(View.GONE);
            ActivityTracker.execute(new CaptchaTask(this, code));
        }
    }

    /**
     * 显示验证失败的提示
     */
    public void showError(String message) {
        errorText.setText(message);
        errorText.setVisibility(View.VISIBLE);
    }

    void onCaptchaVerified(String captchaToken) {
        DialogHelper.showToast("验证成功，请重新提交");
        Intent data = new Intent();
        data.putExtra(EXTRA_CAPTCHA_TOKEN, captchaToken);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * 构造验证码弹窗的Intent
     */
    public static class Builder {
        private final Activity activity;
        private PopupCaptchaResponse captchaResponse;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setCaptchaResponse(PopupCaptchaResponse captchaResponse) {
            this.captchaResponse = captchaResponse;
            return this;
        }

        public Intent build() {
            Intent intent = new Intent(activity, PopupCaptchaActivity.class);
            intent.putExtra(EXTRA_CAPTCHA, captchaResponse);
            return intent;
        }
    }

    /**
     * Verifies the typed code on a background thread and reports to the popup on the UI thread.
     */
    static class CaptchaTask implements Runnable {
        final PopupCaptchaActivity activity;
        final String code;

        CaptchaTask(PopupCaptchaActivity activity, String code) {
            this.activity = activity;
            this.code = code;
        }

        Activity getHost() {
            return activity;
        }

        @Override
        public void run() {
            try {
                final String token = new CaptchaVerifyApi().verifyCaptcha(activity.captchaResponse, code);
                ActivityTracker.postOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.onCaptchaVerified(token);
                    }
                });
            } catch (ApiException e) {
                ActivityTracker.postOnUiThread(new CaptchaErrorTask(this, e));
            } catch (final Exception e) {
                ActivityTracker.postOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.showError(ApiExecutor.getMessage(e));
                    }
                });
            }
        }
    }
}
