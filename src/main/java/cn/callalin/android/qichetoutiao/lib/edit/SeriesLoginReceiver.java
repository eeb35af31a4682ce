/*
 * Receives the SSO login-success broadcast for SeriesEditHelper and posts its stored pendingAction
 * to the UI thread, retrying the lookup or submit that failed for lack of login.
 */
package cn.callalin.android.qichetoutiao.lib.edit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.callalin.android.core.config.ActivityTracker;

class SeriesLoginReceiver extends BroadcastReceiver {
    final SeriesEditHelper owner;

    SeriesLoginReceiver(SeriesEditHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("cn.callalin.android.account.ACTION_SSO_LOGIN_SUCCESS".equals(intent.getAction())) {
            if (owner.pendingAction != null) ActivityTracker.postOnUiThread(owner.pendingAction);
        }
    }
}
