/*
 * UI-thread step after loadVideoList: closes the progress dialog and reloads the rows from
 * VideoDownloadDb. When a key came in the arguments, it starts that row's download and scrolls to
 * it. The passed list is only tested for being non-empty.
 */
package com.zenranix.jiakao.android;

import cn.callalin.android.core.utils.MiscUtils;

import com.zenranix.jiakao.android.data.VideoDownload;
import com.zenranix.jiakao.android.stat.VideoDownloadDb;

import java.util.List;

class UpdateVideoListTask implements Runnable {

    final VideoListFragment fragment;
    final List videoList;

    UpdateVideoListTask(VideoListFragment fragment, List videoList) {
        this.fragment = fragment;
        this.videoList = videoList;
    }

    @Override
    public void run() {
        // Skipped only when an activity exists and is finishing.
        if (fragment.getActivity() == null || !fragment.getActivity().isFinishing()) {
            if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
                fragment.progressDialog.dismiss();
            }
            if (MiscUtils.isNotEmptyCollection(videoList)) {
                // Rows come from the database rather than the passed list, so they carry saved ids
                // and statuses.
                List<VideoDownload> data = VideoDownloadDb.getInstance().queryByType(fragment.videoType);
                fragment.adapter.setData(data);
                fragment.adapter.notifyDataSetChanged();
                if (MiscUtils.isNotEmpty(fragment.videoKey)) {
                    for (int i = 0; i < fragment.adapter.getData().size(); i++) {
                        VideoDownload download = fragment.adapter.getData().get(i);
                        if (fragment.videoKey.equals(download.getKey())) {
                            // Status 0 is the plain not-downloaded look in the adapter; only then
                            // is a download started.
                            if (download.getDownloadStatus() == 0) {
                                fragment.downloadItem(i);
                            }
                            if (i > fragment.listView.getLastVisiblePosition())
                                fragment.listView.post(new ScrollToItemTask(this, i));
                            break;
                        }
                    }
                }
            } else {
                MiscUtils.logMessage("下载失败，请检查网络连接后重试！");
            }
        }
    }
}
