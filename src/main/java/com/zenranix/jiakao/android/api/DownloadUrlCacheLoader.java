package com.zenranix.jiakao.android.api;

import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.MiscUtils;

import com.alibaba.fastjson.JSON;
import com.zenranix.jiakao.android.data.ResData;

import java.util.List;

/**
 * 存下科目二、科目三视频的下载地址，没有网络时视频列表也能用上次的地址
 */
public class DownloadUrlCacheLoader {

    private static final String TAG = "DownloadUrlCacheLoader";
    private static final String SHARE_NAME = "video_download_url_cache";
    private static final String[] TYPES = {"kemuer", "kemusan"};

    /**
     * 先把两个科目的地址读好存下；force 为 false 时已经存过的科目不再读
     */
    public static void prefetchDownloadUrls(boolean force) {
        DownloadUrlApi api = new DownloadUrlApi();
        for (String type : TYPES) {
            if (!force && load(type) != null) {
                continue;
            }
            try {
                save(type, api.fetchDownloadUrls(type));
            } catch (Exception e) {
                LogUtils.w(TAG, type + " download urls not prefetched: " + e.getMessage());
            }
        }
    }

    static void save(String type, List<ResData> urls) {
        if (urls != null) {
            MiscUtils.setPreferenceString(SHARE_NAME, type, JSON.toJSONString(urls));
        }
    }

    /**
     * 存下的地址，没有存过时为 null
     */
    static List<ResData> load(String type) {
        String text = MiscUtils.getPreferenceString(SHARE_NAME, type, null);
        if (MiscUtils.isEmpty(text)) {
            return null;
        }
        try {
            return JSON.parseArray(text, ResData.class);
        } catch (Exception e) {
            return null;
        }
    }
}
