package com.zenranix.jiakao.android.api;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.KeyValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传模拟考试成绩
 */
public class ExamRecordApi extends BaseApi {

    private static final String UPLOAD_PATH = "/api/open/exam/records.htm";

    @Override
    protected String getApiHost() {
        return "http://jiakao.api.example";
    }

    @Override
    protected String getSignKey() {
        return "*#06#jiakao-exam";
    }

    /**
     * records 为某车型、科目的考试记录（JSON 数组）
     */
    public void upload(String carStyle, String kemuStyle, String records) throws InternalException, ApiException, HttpException {
        List<KeyValuePair> params = new ArrayList<KeyValuePair>();
        params.add(new KeyValuePair("carStyle", carStyle));
        params.add(new KeyValuePair("kemuStyle", kemuStyle));
        params.add(new KeyValuePair("records", records));
        httpPost(UPLOAD_PATH, params);
    }
}
