/*
 * Handles the broadcast sent when the progress notification is tapped: it reads the download URL
 * and notification id extras, asks DownloadManager to stop that URL and removes the notification.
 */
package cn.callalin.android.core.download;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.callalin.android.core.config.ActivityTracker;

public class DownloadApkNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            // This action string matches the one ProgressNotifyTask puts in its PendingIntent.
            if ("cn.callalin.android.jifen.action.stop_download".equals(action)) {
                String downloadUrl = intent.getStringExtra("download_url");
                // Falls back to -1 when the extra is absent.
                int notificationId = intent.getIntExtra("notification_id", -1);

                // A missing or empty URL leaves both the download and the notification untouched.
                if (!TextUtils.isEmpty(downloadUrl)) {
                    DownloadManager.getInstance().stopDownload(downloadUrl);
                    NotificationManager notificationManager = (NotificationManager) ActivityTracker.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.cancel(notificationId);
                }
            }
        }
    }
}
