/*
 * Supplies the host and signing key that BaseApi uses, and builds the app-specific requests on top
 * of its httpGet and httpPost. Typed helpers unwrap a response's data into one object or a list.
 * The request methods compose URL paths and add moonClientVersion to every request except the
 * statistics upload. They also serialize lists to JSON with fastjson; for app-info lists, that
 * JSON passes through Utils.encrypt before being posted as the content field. Internal, API and
 * HTTP exceptions propagate to callers. The two commit methods also return false when the response
 * is null or not successful.
 */
package cn.callalin.android.moon.httpapi;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.KeyValuePair;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.moon.Constants;
import cn.callalin.android.moon.db.entity.StatisticEntity;
import cn.callalin.android.moon.entity.App;
import cn.callalin.android.moon.entity.AppInfo;
import cn.callalin.android.moon.entity.AppMcProtocol;
import cn.callalin.android.moon.utils.Utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MoonBaseApi extends BaseApi {

    public static final String TAG = "MoonBaseApi";

    //签名key
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";

    @Override
    protected String getApiHost() {
        return Constants.API_SERVER;
    }

    @Override
    protected String getSignKey() {
        return SIGN_KEY;
    }

    @Override
    public <T> T httpGetData(String urlPath, Class<T> clazz) throws InternalException, ApiException, HttpException {
        // Generic over the result type, so callers such as requestAppByAppId get a typed object
        // without a cast.
        return httpGet(urlPath).getData(clazz);
    }

    @Override
    public <T> List<T> httpGetDataList(String urlPath, Class<T> clazz) throws InternalException, ApiException, HttpException {
        return httpGet(urlPath).getDataArray(clazz);
    }

    public <T> T httpPostData(String urlPath, List<KeyValuePair> params, final Class<T> clazz) throws
            InternalException, ApiException, HttpException {
        return httpPost(urlPath, params).getData(clazz);
    }


    public <T> List<T> httpPostDataList(String urlPath, List<KeyValuePair> params, final Class<T> clazz) throws
            InternalException, ApiException, HttpException {
        // Unlike httpGetDataList, this names the 'data' field explicitly when it reads the list
        // from the response.
        return httpPost(urlPath, params).getDataArray("data", clazz);
    }

    /**
     * 查询是否可以使用MOON的服务
     */
    public boolean requestMoonEnable() throws InternalException, ApiException, HttpException {
        String apiPath = "/api/open/p/enable.htm?moonClientVersion=" + Constants.MOON_CLIENT_VERSION;
        // Reads the response data as a generic JSONObject and takes its 'enable' flag; fastjson's
        // getBooleanValue yields false when the key is absent.
        return this.httpGetData(apiPath, JSONObject.class).getBooleanValue("enable");
    }

    /**
     * 传递appInfo到服务器，服务器进行比对后返回有变化的App
     */
    public List<App> requestApps(List<AppInfo> appInfoList) throws InternalException, ApiException, HttpException {
        // The app-info list becomes JSON and then goes through Utils.encrypt before being sent as
        // 'content'; the server's reply is read as a list of App.
        String content = Utils.encrypt(JSON.toJSONString(appInfoList));
        List<KeyValuePair> params = new ArrayList<KeyValuePair>();
        params.add(new KeyValuePair("moonClientVersion", String.valueOf(Constants.MOON_CLIENT_VERSION)));
        params.add(new KeyValuePair("content", content));
        String urlPath = "/api/open/p/check3.htm";
        return this.httpPostDataList(urlPath, params, App.class);
    }

    /**
     * 查询单个App
     */
    public App requestAppByAppId(long appId) throws InternalException, ApiException, HttpException {
        String urlPath = "/api/open/p/resource.htm?appId=" + appId + "&moonClientVersion=" + Constants.MOON_CLIENT_VERSION;
        return this.httpGetData(urlPath, App.class);
    }

    /**
     * 查询AppMcProtocol
     */
    public AppMcProtocol requestAppMcProtocolByAppId(long appId) throws InternalException, ApiException, HttpException {
        // Uses the same URL as requestAppByAppId; only the type the response data is bound to
        // differs, so both read the same server payload.
        String urlPath = "/api/open/p/resource.htm?appId=" + appId + "&moonClientVersion=" + Constants.MOON_CLIENT_VERSION;
        return this.httpGetData(urlPath, AppMcProtocol.class);
    }

    /**
     * 提交app统计数据
     */
    public boolean commitStatisticToServer(List<StatisticEntity> statisticEntityList) throws ApiException, HttpException, InternalException {
        // Statistics are sent as plain JSON, without Utils.encrypt or moonClientVersion, unlike
        // the app-info requests; the full content is also written to the debug log.
        String content = JSON.toJSONString(statisticEntityList);
        List<KeyValuePair> params = new ArrayList<KeyValuePair>();
        params.add(new KeyValuePair("content", content));
        LogUtils.d(TAG, "commitAppStatisticToServer content : " + content);
        String url = "/api/open/s/stats2.htm";
        ApiResponse response = this.httpPost(url, params);
        // A null response counts as failure, so the caller gets false instead of a
        // NullPointerException.
        return response != null && response.isSuccess();
    }

    /**
     * 提交客户端AppInfo到服务端
     */
    public boolean commitAppStatistic(List<AppInfo> appInfoList) throws InternalException, ApiException, HttpException {
        // Encoded the same way as requestApps but posted to check.htm, and only the success flag
        // is returned, not an App list.
        String content = Utils.encrypt(JSON.toJSONString(appInfoList));
        List<KeyValuePair> params = new ArrayList<KeyValuePair>();
        params.add(new KeyValuePair("moonClientVersion", String.valueOf(Constants.MOON_CLIENT_VERSION)));
        params.add(new KeyValuePair("content", content));
        String urlPath = "/api/open/s/check.htm";
        ApiResponse response = this.httpPost(urlPath, params);
        return response != null && response.isSuccess();
    }
}
