package com.zenranix.jiakao.android.api;

import android.net.Uri;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.utils.LogUtils;

import com.zenranix.jiakao.android.data.ResData;

import java.util.List;

/**
 * 视频的下载地址，type 为 "kemuer"（科目二）或 "kemusan"（科目三）
 */
public class DownloadUrlApi extends BaseApi {

    private static final String TAG = "DownloadUrlApi";
    private static final String DOWNLOAD_URL_PATH = "/api/open/video/download-url.htm";

    @Override
    protected String getApiHost() {
        return "http://jiakao.api.example";
    }

    @Override
    protected String getSignKey() {
        return "*#06#jiakao-video";
    }

    /**
     * 从服务器读取，读到后存一份；请求失败时用上次存下的（从没读到过时为 null）
     */
    public List<ResData> getDownloadUrls(String type) {
        try {
            List<ResData> urls = fetchDownloadUrls(type);
            DownloadUrlCacheLoader.save(type, urls);
            return urls;
        } catch (Exception e) {
            LogUtils.w(TAG, "download urls not read, using the saved ones: " + e.getMessage());
            return DownloadUrlCacheLoader.load(type);
        }
    }

    List<ResData> fetchDownloadUrls(String type) throws Exception {
        String url = Uri.parse(DOWNLOAD_URL_PATH).buildUpon().appendQueryParameter("type", type).build().toString();
        return httpGetDataList(url, ResData.class);
    }
}
