/*
 * Turns the account login and logout broadcasts into LoginEvent and LogoutEvent posts on
 * EventBusHelper's bus. Action names are matched case-insensitively, and any other action is
 * ignored.
 */
package cn.callalin.android.user.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginOutReceiver extends BroadcastReceiver {

    final LoginStateManager manager;

    LoginOutReceiver(LoginStateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The two checks are independent, and an intent's action can match at most one of them.
        if ("cn.callalin.android.account.ACTION_LOGINED".equalsIgnoreCase(intent.getAction())) {
            EventBusHelper.post(new LoginEvent());
        }

        if ("cn.callalin.android.account.ACTION_LOGOUT".equalsIgnoreCase(intent.getAction())) {
            EventBusHelper.post(new LogoutEvent());
        }

    }
}
