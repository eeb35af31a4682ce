package cn.callalin.android.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import cn.callalin.android.account.activity.AccountLauncher;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.LogUtils;

import com.alibaba.fastjson.JSON;

/**
 * The signed-in account: the current user, kept in the preferences across starts, sign-in and
 * sign-out. Each change of the login state is broadcast, both in the app's local broadcasts and as an
 * ordinary broadcast limited to the app's package, since modules listen on either:
 * {@link #ACTION_LOGINED}, {@link #ACTION_LOGOUT}, {@link #ACTION_LOGIN_CANCELED},
 * {@link #ACTION_VERIFIED}.
 */
public class AccountManager {

    public static final String ACTION_LOGINED = "cn.callalin.android.account.ACTION_LOGINED";
    public static final String ACTION_LOGOUT = "cn.callalin.android.account.ACTION_LOGOUT";
    public static final String ACTION_LOGIN_CANCELED = "cn.callalin.android.account.ACTION_LOGIN_CANCELED";
    public static final String ACTION_VERIFIED = "cn.callalin.android.account.ACTION_VERIFIED";

    private static final String PREF_NAME = "callalin_account";
    private static final String KEY_CURRENT_USER = "current_user";

    private static AccountManager instance;

    private AuthUser currentUser;
    private boolean loaded;

    private AccountManager() {
    }

    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    /**
     * 当前登录的用户，未登录时为null
     */
    public synchronized AuthUser getCurrentUser() {
        if (!loaded) {
            loaded = true;
            String json = getPreferences().getString(KEY_CURRENT_USER, null);
            if (json != null) {
                try {
                    currentUser = JSON.parseObject(json, AuthUser.class);
                } catch (Exception e) {
                    LogUtils.w("AccountManager", "stored user can't be read", e);
                }
            }
        }
        return currentUser;
    }

    public AuthUser getCurrentAccount() {
        return getCurrentUser();
    }

    public AuthUser getAuthUser() {
        return getCurrentUser();
    }

    /**
     * 打开登录界面；登录的结果以广播通知
     *
     * @param checkType   TRUE时要求账号已验证手机
     * @param requestCode 请求码
     * @param from        来源
     */
    public void login(Activity activity, CheckType checkType, int requestCode, String from) {
        AccountLauncher.startLogin(activity, checkType, requestCode, from);
    }

    /**
     * 退出登录
     */
    public void logout() {
        synchronized (this) {
            loaded = true;
            currentUser = null;
            getPreferences().edit().remove(KEY_CURRENT_USER).apply();
        }
        sendAction(ACTION_LOGOUT);
    }

    /**
     * Stores the user as signed in and broadcasts ACTION_LOGINED.
     */
    public void saveLogin(AuthUser user) {
        updateCurrentUser(user);
        sendAction(ACTION_LOGINED);
    }

    /**
     * Stores a changed copy of the signed-in user (profile, phone, check state) without a login
     * broadcast.
     */
    public synchronized void updateCurrentUser(AuthUser user) {
        loaded = true;
        currentUser = user;
        getPreferences().edit().putString(KEY_CURRENT_USER, JSON.toJSONString(user)).apply();
    }

    /**
     * Broadcasts ACTION_LOGIN_CANCELED: a login screen was left without signing in.
     */
    public void notifyLoginCanceled() {
        sendAction(ACTION_LOGIN_CANCELED);
    }

    void notifyVerified() {
        sendAction(ACTION_VERIFIED);
    }

    private static void sendAction(String action) {
        Context context = ActivityTracker.getContext();
        ActivityTracker.getLocalBroadcastManager().sendBroadcast(new Intent(action));
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    private static SharedPreferences getPreferences() {
        return ActivityTracker.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
