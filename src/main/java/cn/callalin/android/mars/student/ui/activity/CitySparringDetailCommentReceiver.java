/*
 * Reloads the sparring detail screen after a comment-sent-success broadcast: clears current data,
 * shows the loading view, then has the detail manager fetch the detail again for the activity's
 * sparring id.
 */
package cn.callalin.android.mars.student.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CitySparringDetailCommentReceiver extends BroadcastReceiver {
    final CitySparringDetailActivity activity;

    CitySparringDetailCommentReceiver(CitySparringDetailActivity citySparringDetailActivity) {
        this.activity = citySparringDetailActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action, or none, are ignored.
        if ("cn.callalin.android.mars.student.ACTION_COMMENT_SEND_SUCCESS".equals(intent.getAction())) {
            this.activity.clearData();
            this.activity.showLoadingView();
            this.activity.detailManager.loadSparringDetail(this.activity.sparringId);
        }
    }
}
