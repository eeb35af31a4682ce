package cn.callalin.android.synchronization;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.KeyValuePair;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 上传做题动作（对错次数、错题、收藏、练习进度），读回当前用户传过的动作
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

    @Override
    protected Map<String, String> getExtraParams() {
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        return user == null ? null : Collections.singletonMap("authToken", user.getAuthToken());
    }

    void upload(String carStyle, String kemuStyle, String actions) throws InternalException, ApiException, HttpException {
        List<KeyValuePair> params = new ArrayList<KeyValuePair>();
        params.add(new KeyValuePair("carStyle", carStyle));
        params.add(new KeyValuePair("kemuStyle", kemuStyle));
        params.add(new KeyValuePair("actions", actions));
        httpPost(UPLOAD_PATH, params);
    }

    /**
     * 服务器上当前用户该车型的全部动作，按上传先后
     */
    List<JSONObject> download(String carStyle) throws InternalException, ApiException, HttpException {
        List<JSONObject> actions = new ArrayList<JSONObject>();
        for (JSONObject upload : httpGet(UPLOAD_PATH + "?carStyle=" + carStyle).getDataArray(JSONObject.class)) {
            actions.addAll(upload.getJSONArray("actions").toJavaList(JSONObject.class));
        }
        return actions;
    }
}
