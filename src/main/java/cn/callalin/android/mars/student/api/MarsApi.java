package cn.callalin.android.mars.student.api;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.KeyValuePair;
import cn.callalin.android.mars.core.api.model.PageResult;

import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 驾校接口（jiaxiao.api.example）。登录后每个请求带上 authToken；分页接口的页码从 1 开始，分页信息在
 * 返回的外层 paging 里。
 */
public class MarsApi extends BaseApi {

    @Override
    protected String getApiHost() {
        return "http://jiaxiao.api.example";
    }

    @Override
    protected String getSignKey() {
        return "*#06#jiaxiao-student";
    }

    @Override
    protected Map<String, String> getExtraParams() {
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        if (user == null) {
            return null;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("authToken", user.getAuthToken());
        return params;
    }

    /**
     * 路径加上请求参数（值为 null 或空的参数不带）
     */
    public static String path(String path, String... nameValues) {
        StringBuilder builder = new StringBuilder(path);
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            String value = nameValues[i + 1];
            if (value == null || value.length() == 0) {
                continue;
            }
            builder.append(builder.indexOf("?") < 0 ? '?' : '&').append(nameValues[i]).append('=');
            try {
                builder.append(URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return builder.toString();
    }

    /**
     * 同上，参数取自表单参数
     */
    public static String path(String path, List<KeyValuePair> params) {
        String[] nameValues = new String[params.size() * 2];
        for (int i = 0; i < params.size(); i++) {
            nameValues[i * 2] = params.get(i).getName();
            nameValues[i * 2 + 1] = params.get(i).getValue();
        }
        return path(path, nameValues);
    }

    public <T> T getData(String path, Class<T> clazz) throws InternalException, ApiException, HttpException {
        return httpGetData(path, clazz);
    }

    public <T> List<T> getList(String path, Class<T> clazz) throws InternalException, ApiException, HttpException {
        return httpGetDataList(path, clazz);
    }

    public <T> PageResult<T> getPage(String path, Class<T> clazz) throws InternalException, ApiException, HttpException {
        return toPage(httpGet(path), clazz);
    }

    public ApiResponse post(String path, List<KeyValuePair> params) throws InternalException, ApiException, HttpException {
        return httpPost(path, params == null ? new ArrayList<KeyValuePair>() : params);
    }

    /**
     * 以表单提交成对给出的参数
     */
    public ApiResponse post(String path, String... nameValues) throws InternalException, ApiException, HttpException {
        List<KeyValuePair> params = new ArrayList<KeyValuePair>();
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            params.add(new KeyValuePair(nameValues[i], nameValues[i + 1]));
        }
        return post(path, params);
    }

    static <T> PageResult<T> toPage(ApiResponse response, Class<T> clazz) throws InternalException {
        PageResult<T> result = new PageResult<T>();
        result.setData(response.getDataArray(clazz));
        JSONObject paging = response.getJsonObject().getJSONObject("paging");
        if (paging != null) {
            result.setPaging(paging.toJavaObject(PageResult.Paging.class));
        } else {
            result.getPaging().setTotal(result.getData().size());
        }
        return result;
    }
}
