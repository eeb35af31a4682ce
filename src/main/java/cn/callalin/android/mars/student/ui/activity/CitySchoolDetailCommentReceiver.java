/*
 * Listens for the comment-sent-success broadcast and asks the school detail activity to request
 * its detail again; unlike the coach and sparring receivers it does not clear data or show a
 * loading view itself.
 */
package cn.callalin.android.mars.student.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CitySchoolDetailCommentReceiver extends BroadcastReceiver {
    final CitySchoolDetailActivity activity;

    CitySchoolDetailCommentReceiver(CitySchoolDetailActivity citySchoolDetailActivity) {
        this.activity = citySchoolDetailActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("cn.callalin.android.mars.student.ACTION_COMMENT_SEND_SUCCESS".equals(intent.getAction())) {
            this.activity.requestDetail();
        }
    }
}
