package cn.callalin.android.account.activity;

import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.Click;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.ViewById;
import cn.callalin.android.core.config.BaseActivity;
import cn.callalin.android.core.ui.DialogHelper;
import cn.callalin.android.core.utils.MiscUtils;

/**
 * 账号安全：显示绑定的手机号，转到更换手机号、修改密码、验证手机设置密码，退出登录。Without a signed-in
 * user there is nothing to show, so the screen closes.
 */
@ContentView(resName = "account__activity_account_safe")
public class AccountSafeActivity extends BaseActivity {

    private static final int REQUEST_CHANGE = 5001;

    @ViewById(resName = "account__title_text")
    TextView titleText;
    @ViewById(resName = "phone_text")
    TextView phoneText;

    @Override
    public String getStatName() {
        return "账号安全";
    }

    @AfterViews
    void afterViews() {
        titleText.setText("账号安全");
    }

    @Override
    protected void onResume() {
        super.onResume();
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        if (user == null) {
            DialogHelper.showToast("请先登录");
            finish();
            return;
        }
        phoneText.setText(MiscUtils.isEmpty(user.getPhoneNumber()) ? "未绑定" : user.getPhoneNumber());
    }

    @Click(resName = "account__title_back")
    void onBackClicked() {
        finish();
    }

    @Click(resName = "change_phone_item")
    void onChangePhoneClicked() {
        AccountLauncher.openChangePhone(this, REQUEST_CHANGE);
    }

    @Click(resName = "change_password_item")
    void onChangePasswordClicked() {
        AccountLauncher.openChangePassword(this, REQUEST_CHANGE);
    }

    @Click(resName = "validate_phone_item")
    void onValidatePhoneClicked() {
        AccountLauncher.openPhoneValidation(this, REQUEST_CHANGE);
    }

    @Click(resName = "logout_btn")
    void onLogoutClicked() {
        AccountManager.getInstance().logout();
        DialogHelper.showToast("已退出登录");
        finish();
    }
}
