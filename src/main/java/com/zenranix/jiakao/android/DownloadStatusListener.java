/*
 * Keeps the in-memory video list in step with the download service. Status changes, progress
 * batches and completions are matched to items by download id, and the adapter is refreshed.
 * Progress and completion also write the item to the database.
 */
package com.zenranix.jiakao.android;

import cn.callalin.android.download.DownloadProgress;
import cn.callalin.android.download.DownloadStatusChange;
import cn.callalin.android.download.client.DownloadServiceConnection;

import com.zenranix.jiakao.android.data.VideoDownload;
import com.zenranix.jiakao.android.stat.VideoDownloadDb;

import java.util.List;

class DownloadStatusListener extends DownloadServiceConnection {
    final VideoListFragment owner;

    DownloadStatusListener(VideoListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onDownloadStatusChange(DownloadStatusChange change) {
        // Only the first item with a matching id is updated, and the list is refreshed only when
        // one is found.
        for (VideoDownload download : owner.adapter.getData()) {
            if (download.getDownloadId() == change.id) {
                download.setDownloadStatus(change.newStatus);
                owner.adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onDownloadProgressChange(List<DownloadProgress> list) {
        for (DownloadProgress item : list) {
            for (VideoDownload download : owner.adapter.getData()) {
                if (download.getDownloadId() == item.id) {
                    download.setCurrentLength(item.currentLength);
                    // A content length of zero or less leaves the last known total in place.
                    if (item.contentLength > 0) {
                        download.setTotalLength(item.contentLength);
                    }
                    // Every progress event forces status 8 and writes the item to the database.
                    // Other status changes are kept only in memory.
                    download.setDownloadStatus(8);
                    VideoDownloadDb.getInstance().updateDownload(download);
                    break;
                }
            }
        }
        // The list is refreshed once after the whole batch rather than once per progress entry.
        owner.adapter.notifyDataSetChanged();
    }

    @Override
    public void onDownloadCompleted(long id) {
        for (VideoDownload download : owner.adapter.getData()) {
            if (download.getDownloadId() == id) {
                // Completion sets status 32 and saves it; unlike a status change, the refresh
                // below runs even when no item matched.
                download.setDownloadStatus(32);
                VideoDownloadDb.getInstance().updateDownload(download);
                break;
            }
        }
        owner.adapter.notifyDataSetChanged();
    }
}
