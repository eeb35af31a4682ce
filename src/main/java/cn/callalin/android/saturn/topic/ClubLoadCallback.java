/*
 * Loading callback that, once clubs have loaded, opens a SelectClubDialog over the filled list and
 * routes the user's choice back into the publish activity through ClubSelectedListener. Failure
 * does nothing.
 */
package cn.callalin.android.saturn.topic;

import cn.callalin.android.saturn.helper.LoadingController;
import cn.callalin.android.saturn.ui.SelectClubDialog;

import java.util.List;

class ClubLoadCallback implements LoadingController.LoadingCallback {
    final PublishTopicActivity activity;
    final List list;

    ClubLoadCallback(PublishTopicActivity publishTopicActivity, List clubs) {
        activity = publishTopicActivity;
        list = clubs;
    }

    @Override
    public void onLoadingFailure() {
    }

    @Override
    public void onLoadingSuccess() {
        // No dialog is shown once the activity is already finishing.
        if (activity.isFinishing()) {
            return;
        } else {
            SelectClubDialog dlg = new SelectClubDialog(activity);
            dlg.setOnClubSelectedListener(new ClubSelectedListener(this));
            dlg.showDialog(list);
            return;
        }
    }
}
