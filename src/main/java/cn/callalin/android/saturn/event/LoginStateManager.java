/*
 * Lazily created singleton holding one receiver for login and logout broadcasts; until init
 * registers it on ActivityTracker's current context, no login events reach EventBusHelper.
 */
package cn.callalin.android.saturn.event;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import cn.callalin.android.core.config.ActivityTracker;

public class LoginStateManager {
    private static LoginStateManager instance;
    private BroadcastReceiver loginOutReceiver;

    private LoginStateManager() {
        // The receiver is created once with the instance, and init reuses it.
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
        // The filter lists exactly the two actions that LoginOutReceiver checks.
        filter.addAction("cn.callalin.android.account.ACTION_LOGINED");
        filter.addAction("cn.callalin.android.account.ACTION_LOGOUT");
        ActivityTracker.getCurrentContext().registerReceiver(loginOutReceiver, filter);
    }
}
