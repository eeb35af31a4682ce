/*
 * Second step of starting one download: takes the id the download manager assigned, stores it on
 * the item, then asks the manager for that id's status, which DownloadStatusCallback saves and
 * shows.
 */
package com.zenranix.jiakao.android;

import cn.callalin.android.download.client.DownloadManager;
import cn.callalin.android.download.client.ResultCallback;

import com.zenranix.jiakao.android.data.VideoDownload;

class DownloadIdCallback implements ResultCallback<Long> {

    final DownloadStartListener parent;
    final VideoDownload download;

    DownloadIdCallback(DownloadStartListener parent, VideoDownload download) {
        this.parent = parent;
        this.download = download;
    }

    @Override
    public void onReceivedValue(Long downloadId) {
        download.setDownloadId(downloadId);
        DownloadManager.getInstance(parent.fragment.getActivity())
                .queryById(downloadId.longValue(), new DownloadStatusCallback(this));
    }
}
