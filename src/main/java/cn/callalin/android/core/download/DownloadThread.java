/*
 * Downloads a URL into a file on a background thread and reports the result by posting tasks to
 * the UI thread through ActivityTracker. run fetches the response through HttpManager and copies
 * its body in 1 KB chunks. While copying it posts ProgressNotifyTask updates, then
 * InstallCompleteTask on success or DownloadFailTask on any exception. stopThread sets a flag that
 * the copy loop checks after each read.
 */
package cn.callalin.android.core.download;

import android.app.NotificationManager;
import android.content.Context;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.http.HttpManager;
import cn.callalin.android.core.http.HttpResponse;
import cn.callalin.android.core.utils.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DownloadThread extends Thread {

    String downloadUrl;
    File file;
    int notificationId;
    private boolean cancelled = false;
    NotificationManager notificationManager;

    public DownloadThread(String downloadUrl, File file) {
        this.downloadUrl = downloadUrl;
        this.file = file;
        // The cast keeps only the low 32 bits of the millisecond clock, so the id can be negative.
        notificationId = (int) System.currentTimeMillis();
        notificationManager = (NotificationManager) ActivityTracker.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public void run() {
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;

        try {
            HttpResponse response = HttpManager.getDefault().httpGetResponse(downloadUrl);
            long length = response.getContentLength();

            inputStream = response.getInputStream();
            fileOutputStream = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int size = 0;
            long progress = 0;
            int percent = 0;
            while ((size = inputStream.read(buffer)) != -1) {
                // The flag is checked only after a read returns, so a cancel takes effect at the
                // next chunk, and returning here posts neither a completion nor a failure task.
                if (cancelled) {
                    IoUtils.close(inputStream);
                    IoUtils.close(fileOutputStream);
                    return;
                }
                fileOutputStream.write(buffer, 0, size);

                progress += size;
                int newPercent = (int) (progress * 100 / length);
                // percent is a threshold that rises by 5 per post rather than being set to
                // newPercent. If the first chunk gives 40, it posts 40 and the threshold becomes
                // 5, so later chunks keep posting until the threshold catches up.
                if (newPercent >= percent) {
                    percent += 5;
                    ActivityTracker.postOnUiThread(new ProgressNotifyTask(this, newPercent));
                }
            }
            // Stream fully read: hand the file over for installation
            ActivityTracker.postOnUiThread(new InstallCompleteTask(this));
        } catch (IOException e) {
            e.printStackTrace();
            ActivityTracker.postOnUiThread(new DownloadFailTask(this));
        } catch (Exception e) {
            e.printStackTrace();
            ActivityTracker.postOnUiThread(new DownloadFailTask(this));
        } finally {
            IoUtils.close(inputStream);
            IoUtils.close(fileOutputStream);
        }

    }

    public void stopThread() {
        this.cancelled = true;
    }
}
