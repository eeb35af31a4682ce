/*
 * Lazily created singleton that owns one receiver for the account login and logout actions and
 * registers it through ActivityTracker's broadcast manager each time init runs.
 */
package cn.callalin.android.user.event;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import cn.callalin.android.core.config.ActivityTracker;

public class LoginStateManager {

    private static LoginStateManager instance;
    private BroadcastReceiver loginOutReceiver;

    private LoginStateManager() {
        // The receiver is created once per instance, so every init call unregisters and
        // re-registers the same object.
        loginOutReceiver = new LoginOutReceiver(this);
    }

    public static LoginStateManager getInstance() {
        if (instance == null) {
            instance = new LoginStateManager();
        }

        return instance;
    }

    public void init() {
        IntentFilter filter = new IntentFilter();
        // The filter lists the same two actions that LoginOutReceiver checks for.
        filter.addAction("cn.callalin.android.account.ACTION_LOGINED");
        filter.addAction("cn.callalin.android.account.ACTION_LOGOUT");
        // UserSdk.init runs from the app's start and again from the comment module: register once.
        ActivityTracker.getBroadcastManager().unregisterReceiver(loginOutReceiver);
        ActivityTracker.getBroadcastManager().registerReceiver(loginOutReceiver, filter);
    }
}
