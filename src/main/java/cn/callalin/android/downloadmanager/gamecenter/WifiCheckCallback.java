/*
 * Callback that receives the item whose download has just started and rebuilds the activity's list
 * from the sorted task list. When AppLauncher's network check for type 1 fails, it shows a dialog
 * asking whether to keep downloading, whose buttons either dismiss the dialog or pause the
 * download.
 */
package cn.callalin.android.downloadmanager.gamecenter;

import android.app.AlertDialog;

import cn.callalin.android.download.DownloadEntity;
import cn.callalin.android.download.client.ResultCallback;
import cn.callalin.android.downloadmanager.gamecenter.adapter.GameDownloadAdapter;
import cn.callalin.android.downloadmanager.gamecenter.util.AppLauncher;

import java.util.List;

class WifiCheckCallback implements ResultCallback {
    final GameDownloadActivity activity;
    final List tasks;

    WifiCheckCallback(GameDownloadActivity activity, List tasks) {
        this.activity = activity;
        this.tasks = tasks;
    }

    @Override
    public void onReceivedValue(Object downloadItem) {
        refreshAndWarnNoWifi((DownloadItem) downloadItem);
    }

    public void refreshAndWarnNoWifi(final DownloadItem item) {
        // A new adapter replaces the old one on every call, so the list shows the tasks in their
        // re-sorted order.
        List result = activity.sortByStatus(tasks);
        activity.adapter = new GameDownloadAdapter(result, activity);
        activity.listView.setAdapter(activity.adapter);

        DownloadEntity downloadEntity;
        // No dialog appears when the item or its download entity is null.
        if (item != null && (downloadEntity = item.downloadEntity) != null) {
            if (!AppLauncher.isNetworkType(activity, 1)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                // setCancelable(false) forces a choice between the buttons: 下载 only dismisses the
                // dialog, and 暂停 pauses the download.
                builder.setMessage("您的设备当前不在wifi环境下，确认继续下载?").setCancelable(false).setPositiveButton("下载", new DismissDialogListener(this)).setNegativeButton("暂停", new PauseConfirmListener(this, downloadEntity));
                builder.create().show();
            }
        }
    }
}
