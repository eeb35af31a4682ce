/*
 * Refreshes the bound-coach detail screen after a comment broadcast: it shows the loading view,
 * then reloads the bind detail through the activity's presenter.
 */
package cn.callalin.android.mars.student.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BindCoachDetailCommentReceiver extends BroadcastReceiver {
    final BindCoachDetailActivity activity;

    BindCoachDetailCommentReceiver(BindCoachDetailActivity bindCoachDetailActivity) {
        this.activity = bindCoachDetailActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action is ignored; equals is called on the literal, so a null action is
        // ignored too.
        if ("cn.callalin.android.mars.student.ACTION_COMMENT_SEND_SUCCESS".equals(intent.getAction())) {
            this.activity.showLoadingView();
            this.activity.presenter2.loadBindDetail(this.activity.bindId);
        }
    }
}
