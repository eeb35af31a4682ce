package cn.callalin.android.account.activity;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.account.api.ChangePasswordApi;
import cn.callalin.android.account.api.async.ApiTask;
import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.Click;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.ViewById;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.config.BaseActivity;
import cn.callalin.android.core.ui.DialogHelper;
import cn.callalin.android.core.utils.MiscUtils;

/**
 * 修改密码：原密码与新密码，成功后以RESULT_OK关闭。
 */
@ContentView(resName = "account__activity_change_password")
public class ChangePasswordActivity extends BaseActivity {

    @ViewById(resName = "account__title_text")
    TextView titleText;
    @ViewById(resName = "old_password_edit")
    EditText oldPasswordEdit;
    @ViewById(resName = "new_password_edit")
    EditText newPasswordEdit;

    @Override
    public String getStatName() {
        return "修改密码";
    }

    @AfterViews
    void afterViews() {
        titleText.setText("修改密码");
    }

    @Click(resName = "account__title_back")
    void onBackClicked() {
        finish();
    }

    @Click(resName = "submit_btn")
    void onSubmitClicked() {
        String oldPassword = oldPasswordEdit.getText().toString();
        String newPassword = newPasswordEdit.getText().toString();
        if (MiscUtils.isEmpty(oldPassword)) {
            DialogHelper.showToast("请输入原密码");
        } else if (MiscUtils.isEmpty(newPassword)) {
            DialogHelper.showToast("请输入新密码");
        } else {
            ApiExecutor.execute(new ChangePasswordTask(this, oldPassword, newPassword));
        }
    }

    static class ChangePasswordTask extends ApiTask {
        final String oldPassword;
        final String newPassword;

        ChangePasswordTask(ChangePasswordActivity activity, String oldPassword, String newPassword) {
            super(activity, "修改密码");
            this.oldPassword = oldPassword;
            this.newPassword = newPassword;
        }

        @Override
        public Object request() throws Exception {
            new ChangePasswordApi().changePassword(oldPassword, newPassword);
            return Boolean.TRUE;
        }

        @Override
        public void onApiSuccess(Object data) {
            DialogHelper.showToast("密码修改成功");
            Activity activity = getHost();
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
