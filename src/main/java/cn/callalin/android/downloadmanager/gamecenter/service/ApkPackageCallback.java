/*
 * Runs when the download manager returns the record of a finished download. It reads the package
 * name from the APK at the record's store path and sets it on the task. It then writes the task
 * back with updateTask and tells GameDownloadManager that the game status changed. Any failure is
 * printed and dropped, leaving the task without a package name.
 */
package cn.callalin.android.downloadmanager.gamecenter.service;

import cn.callalin.android.download.DownloadEntity;
import cn.callalin.android.download.client.ResultCallback;
import cn.callalin.android.downloadmanager.gamecenter.util.AppLauncher;
import cn.callalin.android.downloadmanager.gamecenter.db.GameDownloadDb;
import cn.callalin.android.downloadmanager.gamecenter.db.entity.TaskEntity;
import cn.callalin.android.downloadmanager.gamecenter.GameDownloadManager;

class ApkPackageCallback implements ResultCallback<DownloadEntity> {
    final DownloadMonitorListener listener;
    final TaskEntity taskEntity;

    ApkPackageCallback(DownloadMonitorListener listener, TaskEntity taskEntity) {
        this.listener = listener;
        this.taskEntity = taskEntity;
    }

    @Override
    public void onReceivedValue(DownloadEntity downloadEntity) {
        try {
            // The monitoring service serves as the Context for reading the APK.
            String apkPackageName = AppLauncher.getPackageNameFromAPK(listener.service, downloadEntity.getStorePath());
            taskEntity.setPackageName(apkPackageName);

            GameDownloadDb.getInstance().updateTask(taskEntity);
            GameDownloadManager.getInstance().notifyGameStatusChanged(taskEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
