package cn.callalin.android.synchronization;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.KeyValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传做题动作（对错次数、错题、收藏、练习进度）
 */
class SyncApi extends BaseApi {

    private static final String UPLOAD_PATH = "/api/open/practice/sync.htm";

    @Override
    protected String getApiHost() {
        return "http://jiakao.api.example";
    }

    @Override
    protected String getSignKey() {
        return "*#06#jiakao-sync";
    }

    void upload(String carStyle, String kemuStyle, String actions) throws InternalException, ApiException, HttpException {
        List<KeyValuePair> params = new ArrayList<KeyValuePair>();
        params.add(new KeyValuePair("carStyle", carStyle));
        params.add(new KeyValuePair("kemuStyle", kemuStyle));
        params.add(new KeyValuePair("actions", actions));
        httpPost(UPLOAD_PATH, params);
    }
}
