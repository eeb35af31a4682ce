/*
 * Reloads the owner's follow list from scratch on either the login or the logout broadcast,
 * matching the intent action ignoring case; any other action is ignored.
 */
package cn.callalin.android.saturn.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginStateReceiver extends BroadcastReceiver {
    final BaseFollowListController owner;

    LoginStateReceiver(BaseFollowListController owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("cn.callalin.android.account.ACTION_LOGINED".equalsIgnoreCase(intent.getAction())) {
            owner.reload();
        }
        if ("cn.callalin.android.account.ACTION_LOGOUT".equalsIgnoreCase(intent.getAction())) {
            owner.reload();
        }
    }
}
