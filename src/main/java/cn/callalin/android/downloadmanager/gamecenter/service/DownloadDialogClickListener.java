/*
 * Handles clicks on the install prompt shown after a download completes. Only button index 0 acts:
 * it opens GameDownloadActivity for the task's game with the from_notification and install extras
 * set. Any other button does nothing, and a failure to start the activity is printed.
 */
package cn.callalin.android.downloadmanager.gamecenter.service;

import android.content.Intent;

import cn.callalin.android.downloadmanager.gamecenter.GameDownloadActivity;
import cn.callalin.android.downloadmanager.gamecenter.db.entity.TaskEntity;
import cn.callalin.android.ui.widget.AlertDialogFragment;

class DownloadDialogClickListener implements AlertDialogFragment.OnButtonClickListener {
    final DownloadMonitorListener listener;
    final TaskEntity taskEntity;

    DownloadDialogClickListener(DownloadMonitorListener listener, TaskEntity taskEntity) {
        this.listener = listener;
        this.taskEntity = taskEntity;
    }

    @Override
    public void onButtonClick(final int which) {
        if (which == 0) {
            try {
                Intent intent = new Intent(listener.service, GameDownloadActivity.class);

                // setFlags replaces all flags and addFlags then adds to them. NEW_TASK is needed
                // because startActivity is called on a Service context, and SINGLE_TOP reuses the
                // activity if it is already on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("from_notification", true);
                intent.putExtra("gameId", taskEntity.getGameId());
                intent.putExtra("install", true);

                listener.service.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
