package com.zenranix.jiakao.android.practice_statistics;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.KeyValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传每日做题统计
 */
class PracticeStatisticsApi extends BaseApi {

    private static final String UPLOAD_PATH = "/api/open/practice/statistics.htm";

    @Override
    protected String getApiHost() {
        return "http://jiakao.api.example";
    }

    @Override
    protected String getSignKey() {
        return "*#06#jiakao-statistics";
    }

    void upload(String carStyle, String kemuStyle, String records) throws InternalException, ApiException, HttpException {
        List<KeyValuePair> params = new ArrayList<KeyValuePair>();
        params.add(new KeyValuePair("carStyle", carStyle));
        params.add(new KeyValuePair("kemuStyle", kemuStyle));
        params.add(new KeyValuePair("records", records));
        httpPost(UPLOAD_PATH, params);
    }
}
