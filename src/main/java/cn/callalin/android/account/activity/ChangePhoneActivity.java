package cn.callalin.android.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.account.api.ChangePhoneApi;
import cn.callalin.android.account.api.async.ApiTask;
import cn.callalin.android.account.api.data.CheckSmsResponse;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.Click;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.ViewById;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.config.BaseActivity;
import cn.callalin.android.core.ui.DialogHelper;
import cn.callalin.android.core.utils.MiscUtils;

/**
 * 更换手机号：新号码与登录密码通过后，短信验证新号码（更换手机模式），成功后以RESULT_OK关闭。
 */
@ContentView(resName = "account__activity_change_phone")
public class ChangePhoneActivity extends BaseActivity {

    private static final int REQUEST_VALIDATION = 4001;

    @ViewById(resName = "account__title_text")
    TextView titleText;
    @ViewById(resName = "phone_edit")
    EditText phoneEdit;
    @ViewById(resName = "password_edit")
    EditText passwordEdit;

    @Override
    public String getStatName() {
        return "更换手机号";
    }

    @AfterViews
    void afterViews() {
        titleText.setText("更换手机号");
    }

    @Click(resName = "account__title_back")
    void onBackClicked() {
        finish();
    }

    @Click(resName = "next_btn")
    void onNextClicked() {
        String phone = phoneEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        if (MiscUtils.isEmpty(phone)) {
            DialogHelper.showToast("请输入新手机号码");
        } else if (phone.length() != 11) {
            DialogHelper.showToast("手机号码格式不正确");
        } else if (MiscUtils.isEmpty(password)) {
            DialogHelper.showToast("请输入登录密码");
        } else {
            ApiExecutor.execute(new PhoneCheckTask(this, phone, password));
        }
    }

    void openValidation(String phone, CheckSmsResponse response) {
        ValidationActivity.Builder builder = new ValidationActivity.Builder(this);
        builder.setTitle("更换手机号");
        builder.setTip("验证码已发送到 " + phone);
        builder.setResponse(response);
        builder.setMode(ValidationActivity.MODE_CHANGE_PHONE);
        startActivityForResult(builder.build(), REQUEST_VALIDATION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_VALIDATION && resultCode == Activity.RESULT_OK) {
            DialogHelper.showToast("手机号更换成功");
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    static class PhoneCheckTask extends ApiTask {
        final String phone;
        final String password;

        PhoneCheckTask(ChangePhoneActivity activity, String phone, String password) {
            super(activity, "发送验证码");
            this.phone = phone;
            this.password = password;
        }

        @Override
        public Object request() throws Exception {
            // The new phone is checked by the SMS that follows.
            return new ChangePhoneApi().checkPhoneChange(phone, password, CheckType.TRUE);
        }

        @Override
        public void onApiSuccess(Object data) {
            ((ChangePhoneActivity) getHost()).openValidation(phone, (CheckSmsResponse) data);
        }
    }
}
