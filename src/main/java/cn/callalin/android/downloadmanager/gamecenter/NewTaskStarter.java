/*
 * Callback run once the download service has created a download for a newly built task entity,
 * which is held apart from the item. It logs the start, asynchronously sets status 1 for the task,
 * attaches the download to the item and its id to the task, and shows a start toast. It then
 * stores the task, announces the change, and hands the item to the caller's callback if one was
 * given.
 */
package cn.callalin.android.downloadmanager.gamecenter;

import android.widget.Toast;

import cn.callalin.android.download.DownloadEntity;
import cn.callalin.android.download.client.ResultCallback;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.downloadmanager.gamecenter.db.GameDownloadDb;
import cn.callalin.android.downloadmanager.gamecenter.db.entity.TaskEntity;

class NewTaskStarter implements ResultCallback<DownloadEntity> {
    final GameDownloadManager host;
    final String title;
    final String url;
    final TaskEntity task;
    final DownloadItem item;
    final ResultCallback callback;

    NewTaskStarter(GameDownloadManager host, String title, String url, TaskEntity task, DownloadItem item, ResultCallback callback) {
        this.host = host;
        this.title = title;
        this.url = url;
        this.task = task;
        this.item = item;
        this.callback = callback;
    }

    @Override
    public void onReceivedValue(DownloadEntity downloadEntity) {
        LogUtils.d("Download_GameCenter", "start download apk -- name : " + title
            + "  url : " + url
            + "  downloadId : " + downloadEntity.getId());
        host.updateTaskStatusAsync(task.getGameId(),
            task.getUuid(), 1);

        item.downloadEntity = downloadEntity;
        // The id is set before updateTask, so the stored task references the new download.
        task.setDownloadId(downloadEntity.getId());
        Toast.makeText(GameDownloadManager.context, title + " 开始下载", Toast.LENGTH_SHORT).show();
        GameDownloadDb.getInstance().updateTask(task);
        host.notifyGameStatusChanged(task);

        if (callback != null) {
            callback.onReceivedValue(item);
        }
    }
}
