/*
 * Adapts a list result to a single entity for queryById. It forwards the first element, or null
 * for a null or empty list, through dispatchResult.
 */
package cn.callalin.android.download.client;

import cn.callalin.android.download.DownloadEntity;

import java.util.List;

class FirstEntityCallback implements ResultCallback<List<DownloadEntity>> {

    final DownloadManager manager;
    final ResultCallback<DownloadEntity> callback;

    FirstEntityCallback(DownloadManager manager, ResultCallback<DownloadEntity> callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onReceivedValue(List<DownloadEntity> value) {
        // Any rows after the first are ignored.
        DownloadEntity entity = (value != null && value.size() > 0) ? value.get(0) : null;
        manager.dispatchResult(callback, entity);
    }
}
