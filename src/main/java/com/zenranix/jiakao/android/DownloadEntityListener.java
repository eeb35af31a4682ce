/*
 * Runs as the last step after a video download is queued: once the entry is looked up, the item
 * gets status 1, is saved to the database and the list is refreshed.
 */
package com.zenranix.jiakao.android;

import cn.callalin.android.download.DownloadEntity;
import cn.callalin.android.download.client.ResultCallback;

import com.zenranix.jiakao.android.stat.VideoDownloadDb;

class DownloadEntityListener implements ResultCallback<DownloadEntity> {

    final DownloadIdListener owner;

    DownloadEntityListener(DownloadIdListener owner) {
        this.owner = owner;
    }

    @Override
    public void onReceivedValue(DownloadEntity entity) {
        owner.download.setDownloadStatus(1);
        VideoDownloadDb.getInstance().updateDownload(owner.download);
        owner.owner.owner.adapter.notifyDataSetChanged();
    }
}
