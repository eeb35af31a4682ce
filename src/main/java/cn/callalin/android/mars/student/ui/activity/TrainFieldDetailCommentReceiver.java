/*
 * After a comment-sent-success broadcast, clears the training field detail screen, shows the
 * loading view and reloads the detail by field id, school code and city code.
 */
package cn.callalin.android.mars.student.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TrainFieldDetailCommentReceiver extends BroadcastReceiver {
    final TrainFieldDetailActivity activity;

    TrainFieldDetailCommentReceiver(TrainFieldDetailActivity trainFieldDetailActivity) {
        this.activity = trainFieldDetailActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action, or none, are ignored.
        if ("cn.callalin.android.mars.student.ACTION_COMMENT_SEND_SUCCESS".equals(intent.getAction())) {
            this.activity.clearData();
            this.activity.showLoadingView();
            this.activity.presenter3.loadTrainFieldDetail(this.activity.trainFieldId, this.activity.jiaxiaoCode, this.activity.cityCode);
        }
    }
}
