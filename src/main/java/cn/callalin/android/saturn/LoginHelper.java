package cn.callalin.android.saturn;

import android.app.Activity;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.core.config.ActivityTracker;

/**
 * Actions that need a signed-in user: when nobody is signed in, the login screen is opened (the page
 * name is its "from") and true is returned, so the caller stops.
 */
public class LoginHelper {

    private LoginHelper() {
    }

    public static boolean needLogin(String pageName) {
        if (AccountManager.getInstance().getCurrentUser() != null) {
            return false;
        }
        Activity activity = ActivityTracker.getCurrentActivity();
        if (activity != null) {
            AccountManager.getInstance().login(activity, CheckType.FALSE, 0, pageName);
        }
        return true;
    }

    public static boolean needsLogin(String pageName) {
        return needLogin(pageName);
    }

    public static boolean isLoginRequired(String pageName) {
        return needLogin(pageName);
    }

    public static boolean promptLoginIfNeeded(String pageName) {
        return needLogin(pageName);
    }

    public static void requireLogin(String pageName) {
        needLogin(pageName);
    }
}
