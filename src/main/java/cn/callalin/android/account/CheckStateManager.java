package cn.callalin.android.account;

import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.account.data.AuthUser;

/**
 * Saves what the sign-in and validation steps learn about the account: the signed-in user, whether
 * its phone is checked, its new phone number.
 */
public class CheckStateManager {

    /**
     * 保存登录结果（登录、注册、绑定、重设密码后）
     */
    public static void saveLogin(AuthUser user) {
        AccountManager.getInstance().saveLogin(user);
    }

    /**
     * Marks the signed-in account with the check type; TRUE is broadcast as ACTION_VERIFIED. Does
     * nothing while nobody is signed in.
     */
    public static void saveCheckType(CheckType checkType) {
        AccountManager manager = AccountManager.getInstance();
        AuthUser user = manager.getCurrentUser();
        if (user == null) {
            return;
        }
        user.setCheckType(checkType);
        manager.updateCurrentUser(user);
        if (checkType == CheckType.TRUE) {
            manager.notifyVerified();
        }
    }

    /**
     * 更换手机号成功后保存新号码
     */
    public static void savePhoneNumber(String phoneNumber) {
        AccountManager manager = AccountManager.getInstance();
        AuthUser user = manager.getCurrentUser();
        if (user == null) {
            return;
        }
        user.setPhoneNumber(phoneNumber);
        manager.updateCurrentUser(user);
    }
}
