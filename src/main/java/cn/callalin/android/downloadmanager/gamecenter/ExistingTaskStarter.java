/*
 * Callback run once the download service has created a download for an item whose task entity
 * already exists. It logs the start, asynchronously sets the task status to 1, links the download
 * to the item and its id to the task, and shows a start toast. It then saves the task to the
 * database, announces the status change, and finally passes the item to the caller's callback if
 * one was given.
 */
package cn.callalin.android.downloadmanager.gamecenter;

import android.widget.Toast;

import cn.callalin.android.download.DownloadEntity;
import cn.callalin.android.download.client.ResultCallback;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.downloadmanager.gamecenter.db.GameDownloadDb;

class ExistingTaskStarter implements ResultCallback<DownloadEntity> {
    final GameDownloadManager host;
    final String title;
    final String url;
    final DownloadItem item;
    final ResultCallback callback;

    ExistingTaskStarter(GameDownloadManager host, String title, String url, DownloadItem item, ResultCallback callback) {
        this.host = host;
        this.title = title;
        this.url = url;
        this.item = item;
        this.callback = callback;
    }

    @Override
    public void onReceivedValue(DownloadEntity downloadEntity) {
        LogUtils.d("Download_GameCenter", "start download apk -- name : " + title
            + "  url : " + url
            + "  downloadId : " + downloadEntity.getId());
        host.updateTaskStatusAsync(item.taskEntity.getGameId(),
            item.taskEntity.getUuid(), 1);

        item.downloadEntity = downloadEntity;
        // The download id is set before updateTask, so the saved task row points at this download.
        item.taskEntity.setDownloadId(downloadEntity.getId());
        Toast.makeText(GameDownloadManager.context, title + "开始下载", Toast.LENGTH_SHORT).show();
        GameDownloadDb.getInstance().updateTask(item.taskEntity);
        host.notifyGameStatusChanged(item.taskEntity);

        if (callback != null) {
            callback.onReceivedValue(item);
        }
    }
}
