/*
 * Replays the recommend-editing activity's pendingAction on the UI thread after an SSO
 * login-success broadcast, retrying whatever call stopped for lack of login.
 */
package cn.callalin.android.qichetoutiao.lib.edit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.callalin.android.core.config.ActivityTracker;

class RecommendLoginReceiver extends BroadcastReceiver {
    final EditRecommendActivity activity;

    RecommendLoginReceiver(EditRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("cn.callalin.android.account.ACTION_SSO_LOGIN_SUCCESS".equals(intent.getAction())) {
            // Without a pending action there is nothing to retry, and the broadcast is dropped.
            if (activity.pendingAction != null) {
                ActivityTracker.postOnUiThread(activity.pendingAction);
            }
        }
    }
}
