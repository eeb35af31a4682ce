package cn.callalin.android.account.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.account.CheckStateManager;
import cn.callalin.android.account.api.ForgotPasswordApi;
import cn.callalin.android.account.api.SmsCheckApi;
import cn.callalin.android.account.api.async.ApiTask;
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
 * 设置新密码，凭短信验证得到的smsId与smsToken。{@link #MODE_RESET} sets the password of a forgotten
 * account (ForgotPasswordApi), {@link #MODE_MOBILE} the one of a validated phone (SmsCheckApi). Either
 * signs the account in and closes with RESULT_OK.
 */
@ContentView(resName = "account__activity_set_password")
public class SetPasswordActivity extends BaseActivity {

    public static final int MODE_RESET = 1;
    public static final int MODE_MOBILE = 2;

    static final String EXTRA_SMS_ID = "__sms_id__";
    static final String EXTRA_SMS_TOKEN = "__sms_token__";
    static final String EXTRA_MODE = "__mode__";

    @Extra(EXTRA_SMS_ID)
    String smsId;
    @Extra(EXTRA_SMS_TOKEN)
    String smsToken;
    @Extra(EXTRA_MODE)
    int mode;

    @ViewById(resName = "account__title_text")
    TextView titleText;
    @ViewById(resName = "password_edit")
    EditText passwordEdit;

    InputMethodManager inputMethodManager;

    @Override
    public String getStatName() {
        return "设置密码";
    }

    @AfterViews
    void afterViews() {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        titleText.setText("设置密码");
        ActivityTracker.postDelayed(new SetPasswordFocusTask(this), 300L);
    }

    @Click(resName = "account__title_back")
    void onBackClicked() {
        finish();
    }

    @Click(resName = "submit_btn")
    void onSubmitClicked() {
        String password = passwordEdit.getText().toString();
        if (MiscUtils.isEmpty(password)) {
            DialogHelper.showToast("请输入新密码");
        } else {
            ApiExecutor.execute(new SubmitPasswordTask(this, password));
        }
    }

    /**
     * 构造设置密码界面的Intent
     */
    public static class Builder {
        private final Activity activity;
        private String smsId;
        private String smsToken;
        private int mode;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setSmsId(String smsId) {
            this.smsId = smsId;
            return this;
        }

        public Builder setSmsToken(String smsToken) {
            this.smsToken = smsToken;
            return this;
        }

        /**
         * 同 {@link #setSmsToken}
         */
        public Builder setToken(String token) {
            return setSmsToken(token);
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Intent build() {
            Intent intent = new Intent(activity, SetPasswordActivity.class);
            intent.putExtra(EXTRA_SMS_ID, smsId);
            intent.putExtra(EXTRA_SMS_TOKEN, smsToken);
            intent.putExtra(EXTRA_MODE, mode);
            return intent;
        }
    }

    static class SubmitPasswordTask extends ApiTask {
        final String password;

        SubmitPasswordTask(SetPasswordActivity activity, String password) {
            super(activity, "提交");
            this.password = password;
        }

        @Override
        public Object request() throws Exception {
            SetPasswordActivity activity = (SetPasswordActivity) getHost();
            if (activity.mode == MODE_MOBILE) {
                return new SmsCheckApi().submitPassword(password, activity.smsId, activity.smsToken);
            }
            return new ForgotPasswordApi().submitNewPassword(password, activity.smsId, activity.smsToken);
        }

        @Override
        public void onApiSuccess(Object data) {
            CheckStateManager.saveLogin((AuthUser) data);
            DialogHelper.showToast("密码设置成功");
            Activity activity = getHost();
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
