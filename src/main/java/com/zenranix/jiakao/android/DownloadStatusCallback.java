/*
 * Last step of starting a download: copies the manager's status for the new id onto the item,
 * saves it to VideoDownloadDb and redraws the list through the fragment reached up the parent
 * chain.
 */
package com.zenranix.jiakao.android;

import cn.callalin.android.download.DownloadEntity;
import cn.callalin.android.download.client.ResultCallback;

import com.zenranix.jiakao.android.stat.VideoDownloadDb;

class DownloadStatusCallback implements ResultCallback<DownloadEntity> {

    final DownloadIdCallback parent;

    DownloadStatusCallback(DownloadIdCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onReceivedValue(DownloadEntity entity) {
        parent.download.setDownloadStatus(entity.getDownloadStatus());
        VideoDownloadDb.getInstance().update(parent.download);
        parent.parent.fragment.adapter.notifyDataSetChanged();
    }
}
