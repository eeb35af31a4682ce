/*
 * Queues downloads for the video list after the user picks a network type. It first compares the
 * list's total size with the free space, then enqueues each item not yet queued. Assigning the id
 * and looking up the entry continue in DownloadIdListener and DownloadEntityListener.
 */
package com.zenranix.jiakao.android;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.download.client.DownloadManager;

import com.zenranix.jiakao.android.data.VideoDownload;

import java.io.File;

class VideoDownloadStarter implements VideoListFragment.NetworkChoiceListener {

    final VideoListFragment owner;

    VideoDownloadStarter(VideoListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onNetworkTypeChosen(int network) {
        long length = owner.totalLength(owner.adapter.getData());
        // The probe file is used only to find the storage directory, whose usable space is
        // compared with the total from owner.totalLength.
        File dir = DisplayUtils.getStorageFile("test.temp");
        if (length > dir.getParentFile().getUsableSpace()) {
            MiscUtils.logMessage("手机存储空间不足，无法下载！");
            // When space is short, nothing is queued and the probe file is deleted.
            DisplayUtils.deleteFile(dir);
        } else {
            for (VideoDownload download : owner.adapter.getData()) {
                // An id of 0 or less marks an item not yet queued; items with an empty URL are
                // skipped as well.
                if (download.getDownloadId() <= 0 && MiscUtils.isNotEmpty(download.getDownloadUrl())) {
                    File file = DisplayUtils.getStorageFile(download.getKey() + ".temp");
                    DownloadManager manager = DownloadManager.getInstance(owner.getActivity());
                    DownloadManager.Request request = new DownloadManager.Request(download.getDownloadUrl());
                    // Each request is grouped, limited to the chosen network type and stored at
                    // <key>.temp in the same storage area.
                    manager.enqueueForId(request
                            .setGroup("jiakao:video")
                            .setAllowNetworkType(network)
                            .setStorePath(file),
                            new DownloadIdListener(this, download));
                }
            }
        }
    }
}
