/*
 * Receives events from the download service connection and maps them to game tasks by download id.
 * A status change to 512 asks GameDownloadManager to set the task's status to 5. A completion
 * starts a lookup that records the APK package name, sets the status to 2, posts a notification
 * and may show an install prompt. Events with no matching task are skipped, and exceptions are
 * printed rather than propagated.
 */
package cn.callalin.android.downloadmanager.gamecenter.service;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.config.BaseActivity;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.download.DownloadProgress;
import cn.callalin.android.download.DownloadStatusChange;
import cn.callalin.android.download.client.DownloadManager;
import cn.callalin.android.download.client.DownloadServiceConnection;
import cn.callalin.android.downloadmanager.gamecenter.db.GameDownloadDb;
import cn.callalin.android.downloadmanager.gamecenter.db.entity.TaskEntity;
import cn.callalin.android.downloadmanager.gamecenter.GameDownloadManager;
import cn.callalin.android.downloadmanager.gamecenter.util.GameNotifier;
import cn.callalin.android.ui.widget.AlertDialogFragment;

import java.util.List;

class DownloadMonitorListener extends DownloadServiceConnection {

    /**
     * Owning service, used as the Context for the download manager, the notifier and the dialog's
     * activity start.
     */
    final DownloadMonitorService service;

    DownloadMonitorListener(DownloadMonitorService service) {
        this.service = service;
    }

    @Override
    public void onDownloadProgressChange(List<DownloadProgress> progresses) {
        // Only delegates; progress is not tracked for game tasks.
        super.onDownloadProgressChange(progresses);
    }

    @Override
    public void onDownloadStatusChange(DownloadStatusChange onDownloadStatusChange) {
        super.onDownloadStatusChange(onDownloadStatusChange);
        try {
            TaskEntity taskEntity = GameDownloadDb.getInstance().getTaskByDownloadId(onDownloadStatusChange.id);
            if (taskEntity != null
                    && onDownloadStatusChange != null) {
                // Only the new status 512 is acted on; every other status change passes through
                // after the superclass call.
                if (onDownloadStatusChange.newStatus == 512) {
                    GameDownloadManager.getInstance().updateTaskStatusAsync(taskEntity.getGameId(), taskEntity.getUuid(), 5);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDownloadCompleted(long id) {
        super.onDownloadCompleted(id);
        try {
            final TaskEntity taskEntity = GameDownloadDb.getInstance().getTaskByDownloadId(id);
            if (taskEntity != null) {

                // 在这里提取出来apk包名
                DownloadManager.getInstance(service).queryById(id, new ApkPackageCallback(DownloadMonitorListener.this, taskEntity));

                // The package name is filled in separately by ApkPackageCallback, which updates
                // and re-notifies on its own; the status change to 2 here is requested
                // independently.
                GameDownloadManager.getInstance().updateTaskStatusAsync(taskEntity.getGameId(), taskEntity.getUuid(), 2);
                GameNotifier.notifyDownloadCompleted(service, taskEntity.getGameId(), taskEntity.getTitle());

                // The dialog needs a BaseActivity in the foreground for its support fragment
                // manager, and it is skipped whenever GameDownloadManager reports a current task.
                if (ActivityTracker.getCurrentActivity() != null
                        && (ActivityTracker.getCurrentActivity() instanceof BaseActivity)) {
                    if (GameDownloadManager.getInstance().getCurrentTask() == null) {
                        BaseActivity activity = (BaseActivity) ActivityTracker.getCurrentActivity();

                        // 显示确定提示框
                        AlertDialogFragment.showAlertWithTwoButtons("提示", "您下载的 "
                                + taskEntity.getTitle() + " 已准备好，确认安装？", "确认", "取消", new DownloadDialogClickListener(this, taskEntity), activity.getSupportFragmentManager());
                    }
                }
            } else {
                // A completed download that has no row in t_task is only logged.
                LogUtils.d("Download_GameCenter", "onDownloadCompleted warning! TaskEntity == null! id:" + id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
