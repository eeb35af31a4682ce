/*
 * Builds and posts the progress notification for a DownloadThread on the UI thread, using a custom
 * layout with a progress bar, the app icon and a description formatted with the app name. Tapping
 * the notification broadcasts the stop action with the URL and notification id, which
 * DownloadApkNotificationReceiver handles. Every run reuses the thread's notification id, so each
 * update replaces the previous notification instead of adding another.
 */
package cn.callalin.android.core.download;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import cn.callalin.android.core.R;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.DeviceInfoUtils;

class ProgressNotifyTask implements Runnable {

    final int progress;
    final DownloadThread downloadThread;

    ProgressNotifyTask(DownloadThread downloadThread, int progress) {
        this.downloadThread = downloadThread;
        this.progress = progress;
    }

    @Override
    public void run() {

        ApplicationInfo applicationInfo = ActivityTracker.getContext().getApplicationInfo();
        RemoteViews remoteViews = new RemoteViews(ActivityTracker.getPackageName(), R.layout.core__progress_bar);
        // The maximum is 100, so progress is the percent computed by DownloadThread; false makes
        // the bar determinate.
        remoteViews.setProgressBar(R.id.progress_bar, 100, progress, false);
        remoteViews.setImageViewResource(R.id.icon, applicationInfo.icon);
        remoteViews.setTextViewText(R.id.description, String.format(ActivityTracker.getContext().getString(R.string.core__download_name), DeviceInfoUtils.getAppName()));

        // The action string must match the one DownloadApkNotificationReceiver checks.
        Intent pendingIntent = new Intent("cn.callalin.android.jifen.action.stop_download");
        pendingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        pendingIntent.putExtra("download_url", downloadThread.downloadUrl);
        pendingIntent.putExtra("notification_id", downloadThread.notificationId);
        // The request code is the notification id, and FLAG_UPDATE_CURRENT refreshes the extras of
        // an existing matching PendingIntent, so repeated updates for one download share a single
        // PendingIntent.
        PendingIntent contentIntent = PendingIntent.getBroadcast(ActivityTracker.getContext(), downloadThread.notificationId, pendingIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(ActivityTracker.getContext());
        // The custom RemoteViews supplies the visible content; auto-cancel dismisses the
        // notification once it is tapped.
        builder.setAutoCancel(true)
                .setTicker("")
                .setContentTitle("")
                .setContentText("")
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setWhen(System.currentTimeMillis())
                .setContent(remoteViews)
                .setContentIntent(contentIntent);

        Notification notification = builder.build();
        downloadThread.notificationManager.notify(downloadThread.notificationId, notification);

    }
}
