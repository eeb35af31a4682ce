/*
 * On a comment-sent-success broadcast, resets and reloads the coach detail screen: existing data
 * is cleared, the loading view shown, and the coach detail requested again for the activity's
 * coach id.
 */
package cn.callalin.android.mars.student.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CityCoachDetailCommentReceiver extends BroadcastReceiver {
    final CityCoachDetailActivity activity;

    CityCoachDetailCommentReceiver(CityCoachDetailActivity cityCoachDetailActivity) {
        this.activity = cityCoachDetailActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action, or none, are ignored.
        if ("cn.callalin.android.mars.student.ACTION_COMMENT_SEND_SUCCESS".equals(intent.getAction())) {
            this.activity.clearData();
            this.activity.showLoadingView();
            this.activity.coachLoader.loadCoachDetail(this.activity.coachId);
        }
    }
}
