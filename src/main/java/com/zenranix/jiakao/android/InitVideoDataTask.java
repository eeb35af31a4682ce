/*
 * Loading work started from onCreateView: prefetches download URLs, passing the result of
 * AppHelper.checkFirstEvent, then has the fragment fetch and merge its video list.
 */
package com.zenranix.jiakao.android;

import com.zenranix.jiakao.android.api.DownloadUrlCacheLoader;
import com.zenranix.jiakao.android.utils.AppHelper;

class InitVideoDataTask implements Runnable {

    final VideoListFragment fragment;

    InitVideoDataTask(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        DownloadUrlCacheLoader.prefetchDownloadUrls(
                AppHelper.checkFirstEvent("copy_video_download_info_6.2.9", true));
        fragment.loadVideoList();
    }
}
