/*
 * Starts the download of one list row once a network type has been chosen. It checks free storage
 * against the item's size, then enqueues a request in the jiakao:video group whose id comes back
 * to DownloadIdCallback, which passes on to DownloadStatusCallback.
 */
package com.zenranix.jiakao.android;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.download.client.DownloadManager;

import com.zenranix.jiakao.android.data.VideoDownload;
import com.zenranix.jiakao.android.utils.AppHelper;

import java.io.File;

class DownloadStartListener implements VideoListFragment.NetworkChoiceListener {

    final VideoListFragment fragment;
    final int position;

    DownloadStartListener(VideoListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onNetworkTypeChosen(int network) {
        // The row is read when the choice arrives, so it is whatever item sits at this position
        // after the dialog closes.
        VideoDownload item = fragment.adapter.getItem(position);
        File tempPath = DisplayUtils.getStorageFile(item.getKey() + ".temp");
        // Compares free space in the temp file's folder with the full size; for example, 80 MB
        // free against a 100 MB video stops here with a message.
        if (tempPath.getParentFile().getUsableSpace() < item.getTotalLength()) {
            MiscUtils.logMessage("手机存储空间不足，无法下载！");
            AppHelper.onEvent("点击下载：手机存储空间不足");
        } else if (MiscUtils.isNotEmpty(item.getDownloadUrl())) {
            DownloadManager.getInstance(fragment.getActivity()).enqueueForId(new DownloadManager.Request(item.getDownloadUrl())
                    .setGroup("jiakao:video")
                    .setAllowNetworkType(network)
                    .setStorePath(tempPath), new DownloadIdCallback(this, item));
            AppHelper.onEvent("点击下载：" + item.getTitle());
        } else {
            MiscUtils.logMessage("获取下载地址失败，暂时无法下载 ~_~");
        }
    }
}
