/*
 * Receives the id assigned to a newly queued video download, stores it on the item, then looks up
 * that entry and hands the result to DownloadEntityListener.
 */
package com.zenranix.jiakao.android;

import cn.callalin.android.download.client.DownloadManager;
import cn.callalin.android.download.client.ResultCallback;

import com.zenranix.jiakao.android.data.VideoDownload;

class DownloadIdListener implements ResultCallback<Long> {

    final VideoDownloadStarter owner;
    final VideoDownload download;

    DownloadIdListener(VideoDownloadStarter starter, VideoDownload download) {
        owner = starter;
        this.download = download;
    }

    @Override
    public void onReceivedValue(Long value) {
        // Status and progress events match items by download id, so the id must be stored here; a
        // positive id also keeps the starter from queuing the item again.
        download.setDownloadId(value);
        DownloadManager.getInstance(owner.owner.getActivity()).queryById(value.longValue(), new DownloadEntityListener(this));
    }
}
