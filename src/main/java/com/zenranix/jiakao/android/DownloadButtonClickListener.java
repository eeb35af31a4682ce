/*
 * Maps the current status of one video download to the matching fragment action when its button is
 * clicked: start, pause, resume or start again, addressed by list position.
 */
package com.zenranix.jiakao.android;

import android.view.View;

import com.zenranix.jiakao.android.data.VideoDownload;

class DownloadButtonClickListener implements View.OnClickListener {

    final VideoListFragment.VideoListAdapter owner;
    final VideoDownload download;
    final int position;

    DownloadButtonClickListener(VideoListFragment.VideoListAdapter owner, VideoDownload download, int position) {
        this.owner = owner;
        this.download = download;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Status 0 starts the download, 8 or 1 pauses it, 16 resumes it, and 1024 or a mask-only
        // status starts it again; any other value, such as 32, does nothing. For example 192
        // passes the mask test, while 200 does not, because 200 & 448 is 192.
        if (download.getDownloadStatus() == 0) {
            owner.fragment.downloadItem(position);
        } else if (download.getDownloadStatus() == 8
                || download.getDownloadStatus() == 1) {
            owner.fragment.pauseItem(position);
        } else if (download.getDownloadStatus() == 16) {
            owner.fragment.resumeItem(position);
        } else if (download.getDownloadStatus() > 0 && (download.getDownloadStatus() & 448) == download.getDownloadStatus()) {
            // status made only of the bits 0x40, 0x80 and 0x100
            owner.fragment.downloadItem(position);
        } else if (download.getDownloadStatus() == 1024) {
            owner.fragment.downloadItem(position);
        }
    }
}
