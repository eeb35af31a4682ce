/*
 * Receives the finished-downloads query result, stores it as the activity's finished list and asks
 * the activity to rebuild its adapter once both lists are present.
 */
package cn.callalin.android.download.ui;

import cn.callalin.android.download.DownloadEntity;
import cn.callalin.android.download.client.ResultCallback;

import java.util.List;

class FinishedListCallback implements ResultCallback<List<DownloadEntity>> {
    final DownloadListActivity activity;

    FinishedListCallback(DownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedValue(List<DownloadEntity> value) {
        // The list is stored before refreshLists runs so the null check there can see it.
        activity.finishedList = value;
        activity.refreshLists();
    }
}
