/*
 * Listens for the SSO login-success broadcast and replays the edit activity's stored pendingAction
 * on the UI thread, retrying the work that stopped for lack of login.
 */
package cn.callalin.android.qichetoutiao.lib.edit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.callalin.android.core.config.ActivityTracker;

class ArticleLoginReceiver extends BroadcastReceiver {
    final EditArticleActivity activity;

    ArticleLoginReceiver(EditArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("cn.callalin.android.account.ACTION_SSO_LOGIN_SUCCESS".equals(intent.getAction())) {
            // A null pendingAction means nothing is waiting on login, so the broadcast is ignored.
            if (activity.pendingAction != null) ActivityTracker.postOnUiThread(activity.pendingAction);
        }
    }
}
