package com.zenranix.jiakao.android.api;

import android.net.Uri;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.utils.LogUtils;

/**
 * 考场代码对应的网页地址
 */
public class ExamUrlApi extends BaseApi {

    private static final String TAG = "ExamUrlApi";
    private static final String EXAM_URL_PATH = "/api/open/exam/exam-url.htm";

    @Override
    protected String getApiHost() {
        return "http://jiakao.api.example";
    }

    @Override
    protected String getSignKey() {
        return "*#06#jiakao-exam";
    }

    /**
     * 代码不存在或请求失败时为 null
     */
    public String getExamUrl(String code) {
        String url = Uri.parse(EXAM_URL_PATH).buildUpon().appendQueryParameter("code", code).build().toString();
        try {
            return httpGet(url).getJsonObject().getString("data");
        } catch (Exception e) {
            LogUtils.w(TAG, "exam url not read: " + e.getMessage());
            return null;
        }
    }
}
