package cn.callalin.android.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.account.api.SsoLoginApi;
import cn.callalin.android.account.api.async.ApiTask;
import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.Click;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.ViewById;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.config.BaseActivity;
import cn.callalin.android.core.ui.DialogHelper;
import cn.callalin.android.core.utils.MiscUtils;

/**
 * SSO系统登录（SsoBaseApi的接口要求登录时打开）。A sign-in keeps the SSO token for the SsoBaseApi
 * requests, broadcasts ACTION_SSO_LOGIN_SUCCESS locally and closes with RESULT_OK.
 */
@ContentView(resName = "account__activity_login_sso")
public class LoginSSOActivity extends BaseActivity {

    public static final String ACTION_SSO_LOGIN_SUCCESS = "cn.callalin.android.account.ACTION_SSO_LOGIN_SUCCESS";

    @ViewById(resName = "account__title_text")
    TextView titleText;
    @ViewById(resName = "username_edit")
    EditText usernameEdit;
    @ViewById(resName = "password_edit")
    EditText passwordEdit;

    @Override
    public String getStatName() {
        return "SSO登录";
    }

    @AfterViews
    void afterViews() {
        titleText.setText("SSO登录");
    }

    @Click(resName = "account__title_back")
    void onBackClicked() {
        finish();
    }

    @Click(resName = "login_btn")
    void onLoginClicked() {
        String username = usernameEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        if (MiscUtils.isEmpty(username)) {
            DialogHelper.showToast("请输入用户名");
        } else if (MiscUtils.isEmpty(password)) {
            DialogHelper.showToast("请输入密码");
        } else {
            ApiExecutor.execute(new SsoLoginTask(this, username, password));
        }
    }

    static class SsoLoginTask extends ApiTask {
        final String username;
        final String password;

        SsoLoginTask(LoginSSOActivity activity, String username, String password) {
            super(activity, "登录");
            this.username = username;
            this.password = password;
        }

        @Override
        public Object request() throws Exception {
            return new SsoLoginApi().login(username, password);
        }

        @Override
        public void onApiSuccess(Object data) {
            ActivityTracker.getLocalBroadcastManager().sendBroadcast(new Intent(ACTION_SSO_LOGIN_SUCCESS));
            Activity activity = getHost();
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
