/*
 * Receives the ongoing-downloads query result, stores it as the activity's ongoing list and asks
 * the activity to rebuild its adapter once both lists are present.
 */
package cn.callalin.android.download.ui;

import cn.callalin.android.download.DownloadEntity;
import cn.callalin.android.download.client.ResultCallback;

import java.util.List;

class OngoingListCallback implements ResultCallback<List<DownloadEntity>> {
    final DownloadListActivity activity;

    OngoingListCallback(DownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedValue(List<DownloadEntity> value) {
        // DownloadEventListener updates entries in this same list object, so later events change
        // what the adapter shows.
        activity.ongoingList = value;
        activity.refreshLists();
    }
}
