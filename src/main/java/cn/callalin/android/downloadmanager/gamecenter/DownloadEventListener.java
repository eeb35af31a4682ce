/*
 * Receives events from the download service connection and copies them into the activity's list
 * adapter. Progress events update the downloaded and content lengths and an estimated speed.
 * Status events store the new status and can re-sort the whole list. Completion events read the
 * package name from the downloaded file. Each handler calls the superclass first, finds the row by
 * download id, redraws only that row, skips work when no adapter is set, and prints any exception.
 */
package cn.callalin.android.downloadmanager.gamecenter;

import cn.callalin.android.download.DownloadProgress;
import cn.callalin.android.download.DownloadStatusChange;
import cn.callalin.android.download.client.DownloadServiceConnection;
import cn.callalin.android.downloadmanager.gamecenter.util.AppLauncher;

import java.util.List;

class DownloadEventListener extends DownloadServiceConnection {
    final GameDownloadActivity activity;

    DownloadEventListener(GameDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadProgressChange(List<DownloadProgress> progressList) {
        super.onDownloadProgressChange(progressList);

        if (activity.adapter != null) {
            try {
                for (DownloadProgress progress : progressList) {
                    // The count is read again for each progress entry, and the inner loop stops at
                    // the first row with a matching download id; progress for ids that are not in
                    // the list is ignored.
                    int count = activity.adapter.getCount();

                    for (int i = 0; i < count; i++) {
                        DownloadItem entity = activity.adapter
                                .getDownloadItem(i);
                        if (entity.downloadEntity != null
                                && entity.downloadEntity.getId().longValue() == progress.id) {

                            // Speed is the growth since the last stored length, floored at zero
                            // and then divided by 3: stored 1000 and now 4000 gives 3000 / 3 =
                            // 1000, while a smaller current length gives 0.
                            long speed = Math.max(0, progress.currentLength
                                    - entity.downloadEntity.getDownloadedLength()) / 3;
                            entity.speed = speed;

                            // The stored length is overwritten only after the speed is computed,
                            // because the speed reads the old value.
                            entity.downloadEntity.setDownloadedLength(progress.currentLength);
                            entity.downloadEntity.setContentLength(progress.contentLength);
                            activity.refreshItemView(i);
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //更新DownLoadStatus
    @Override
    public void onDownloadStatusChange(DownloadStatusChange downloadStatusChange) {
        super.onDownloadStatusChange(downloadStatusChange);
        if (activity.adapter != null) {
            try {
                int count = activity.adapter.getCount();
                boolean isSuccessOrfailed = false;

                for (int i = 0; i < count; i++) {
                    DownloadItem entity = activity.adapter.getDownloadItem(i);
                    if (entity.downloadEntity != null
                            && entity.downloadEntity.getId().longValue() == downloadStatusChange.id) {

                        entity.downloadEntity.setDownloadStatus(downloadStatusChange.newStatus);
                        // Only a new status equal to 32 triggers the full re-sort below; any other
                        // status just redraws the row.
                        if (downloadStatusChange.newStatus == 32) {
                            isSuccessOrfailed = true;
                        }

                        activity.refreshItemView(i);
                        break;
                    }
                }

                // The re-sort runs after the loop and rebuilds the display from the adapter's
                // current data through showGameList.
                if (isSuccessOrfailed) {
                    List<DownloadItem> result = activity.adapter.getDataList();
                    result = activity.sortByStatus(result);
                    activity.showGameList(result);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //下载完成后记录安装包的包名并刷新条目
    @Override
    public void onDownloadCompleted(long downloadId) {
        super.onDownloadCompleted(downloadId);
        if (activity.adapter != null) {
            try {
                int count = activity.adapter.getCount();

                for (int i = 0; i < count; i++) {
                    DownloadItem entity = activity.adapter.getDownloadItem(i);
                    if (entity.downloadEntity != null
                            && entity.downloadEntity
                            .getId().longValue() == downloadId) {

                        String storePath = entity.downloadEntity
                                .getStorePath();
                        // The package name is read from the file at the download's store path and
                        // saved on the task entity before the row is redrawn.
                        String packageName = AppLauncher.getPackageNameFromAPK(activity,
                                storePath);
                        // A null task entity throws here, and the catch below only prints it.
                        entity.taskEntity.setPackageName(packageName);
                        activity.refreshItemView(i);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
