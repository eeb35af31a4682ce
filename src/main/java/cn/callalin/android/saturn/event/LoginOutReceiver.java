/*
 * Turns the account module's login and logout broadcasts into LoginEvent and LogoutEvent posts on
 * the bus of EventBusHelper.
 */
package cn.callalin.android.saturn.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginOutReceiver extends BroadcastReceiver {

    final LoginStateManager loginManager;

    LoginOutReceiver(LoginStateManager loginManager) {
        this.loginManager = loginManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Actions are compared ignoring case; one intent carries one action, so at most one event
        // is posted, and any other action posts nothing.
        if ("cn.callalin.android.account.ACTION_LOGINED".equalsIgnoreCase(intent.getAction())) {
            EventBusHelper.post(new LoginEvent());
        }

        if ("cn.callalin.android.account.ACTION_LOGOUT".equalsIgnoreCase(intent.getAction())) {
            EventBusHelper.post(new LogoutEvent());
        }

    }
}
