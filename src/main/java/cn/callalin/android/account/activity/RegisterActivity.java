package cn.callalin.android.account.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.account.api.RegisterApi;
import cn.callalin.android.account.api.async.ApiTask;
import cn.callalin.android.account.api.data.CheckSmsResponse;
import cn.callalin.android.account.api.data.CheckType;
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
 * 注册：输入手机号，服务器发送验证码后转到短信验证（注册模式），验证通过即登录，本界面以RESULT_OK关闭。
 */
@ContentView(resName = "account__activity_register")
public class RegisterActivity extends BaseActivity {

    static final String EXTRA_CHECK_TYPE = "__check_type__";
    static final String EXTRA_FROM = "__from__";

    private static final int REQUEST_VALIDATION = 2001;

    @Extra(EXTRA_CHECK_TYPE)
    CheckType checkType;
    @Extra(EXTRA_FROM)
    String from;

    @ViewById(resName = "account__title_text")
    TextView titleText;
    @ViewById(resName = "username_edit")
    EditText usernameEdit;

    InputMethodManager inputMethodManager;

    @Override
    public String getStatName() {
        return "注册";
    }

    @AfterViews
    void afterViews() {
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        titleText.setText("注册");
        ActivityTracker.postDelayed(new RegisterFocusTask(this), 300L);
    }

    @Click(resName = "account__title_back")
    void onBackClicked() {
        finish();
    }

    @Click(resName = "next_btn")
    void onNextClicked() {
        String phone = usernameEdit.getText().toString().trim();
        if (MiscUtils.isEmpty(phone)) {
            DialogHelper.showToast("请输入手机号码");
        } else if (phone.length() != 11) {
            DialogHelper.showToast("手机号码格式不正确");
        } else {
            ApiExecutor.execute(new RegisterCheckTask(this, phone));
        }
    }

    void openValidation(String phone, CheckSmsResponse response) {
        if (response.getCheckType() == null) {
            response.setCheckType(checkType);
        }
        ValidationActivity.Builder builder = new ValidationActivity.Builder(this);
        builder.setTitle("注册");
        builder.setTip("验证码已发送到 " + phone);
        builder.setResponse(response);
        builder.setMode(ValidationActivity.MODE_REGISTER);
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

    /**
     * 构造注册界面的Intent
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
            Intent intent = new Intent(activity, RegisterActivity.class);
            intent.putExtra(EXTRA_CHECK_TYPE, checkType);
            intent.putExtra(EXTRA_FROM, from);
            return intent;
        }
    }

    static class RegisterCheckTask extends ApiTask {
        final String phone;

        RegisterCheckTask(RegisterActivity activity, String phone) {
            super(activity, "发送验证码");
            this.phone = phone;
        }

        @Override
        public Object request() throws Exception {
            RegisterActivity activity = (RegisterActivity) getHost();
            return new RegisterApi().checkRegister(phone, activity.checkType, activity.from);
        }

        @Override
        public void onApiSuccess(Object data) {
            ((RegisterActivity) getHost()).openValidation(phone, (CheckSmsResponse) data);
        }
    }
}
