/*
 * Builds the download list by pairing each task stored in the game database with the download
 * service entry that has the same download id. Each task adds exactly one DownloadItem to the
 * caller's results list, and that list is then passed to the callback.
 */
package cn.callalin.android.downloadmanager.gamecenter;

import cn.callalin.android.download.DownloadEntity;
import cn.callalin.android.download.client.DownloadManager;
import cn.callalin.android.download.client.ResultCallback;
import cn.callalin.android.downloadmanager.gamecenter.util.AppLauncher;
import cn.callalin.android.downloadmanager.gamecenter.db.GameDownloadDb;
import cn.callalin.android.downloadmanager.gamecenter.db.entity.TaskEntity;

import java.util.List;

/**
 * 合并数据库任务数据与下载管理器内存数据库任务数据
 */
class TaskListMerger implements ResultCallback<List<DownloadEntity>> {
    final GameDownloadManager host;
    final List results; // List<DownloadItem>
    final ResultCallback callback;

    TaskListMerger(GameDownloadManager host, List results, ResultCallback callback) {
        this.host = host;
        this.results = results;
        this.callback = callback;
    }

    @Override
    public void onReceivedValue(List<DownloadEntity> downloadEntities) {
        for (TaskEntity item : GameDownloadDb.getInstance().getAllTasks()) {
            DownloadItem downloadItem = new DownloadItem();
            downloadItem.taskEntity = item;

            for (DownloadEntity downloadEntity : downloadEntities) {
                // Only the first download entity with a matching id is used; a task with no match
                // keeps a null downloadEntity.
                if (item.getDownloadId() == downloadEntity.getId().longValue()) {
                    // A download with the successful status is attached only if AppLauncher judges
                    // it valid; otherwise it is removed from the download manager, and the task is
                    // listed without a download.
                    if (downloadEntity.getDownloadStatus() != DownloadEntity.STATUS_SUCCESSFUL
                        || AppLauncher.isDownloadValid(downloadEntity)) {
                        downloadItem.downloadEntity = downloadEntity;
                    } else {
                        DownloadManager.getInstance(GameDownloadManager.context).remove(
                            downloadEntity.getId());
                    }
                    break;
                }
            }

            // results is appended to and never cleared, so any items already in it stay ahead of
            // the new ones.
            results.add(downloadItem);
        }

        if (callback != null) {
            callback.onReceivedValue(results);
        }
    }
}
