package cn.callalin.android.core.protocol;

import android.util.Base64;

import cn.callalin.android.core.http.ApiHosts;
import cn.callalin.android.core.http.HttpParam;
import cn.callalin.android.core.utils.StringUtils;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 网页协议发出的HTTP请求（mc-web://http/get、http/post）。每个请求以页面的请求id为tag，可按id取消。
 */
public class CallalinProtocolHttpClient {

    public enum ProtocolHttpMethod {
        Get, Post
    }

    /**
     * 响应内容和响应头
     */
    public static class HttpResult {
        public String content;
        public Map<String, String> headers;
    }

    private static CallalinProtocolHttpClient instance;

    private final OkHttpClient httpClient = new OkHttpClient();

    public static synchronized CallalinProtocolHttpClient getInstance() {
        if (instance == null) {
            instance = new CallalinProtocolHttpClient();
        }
        return instance;
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    /**
     * @param header 请求头，JSON对象
     * @param base64 响应内容以Base64给出（二进制内容）
     */
    public HttpResult getWithExtraInfo(String requestId, String url, String header, boolean base64) throws IOException {
        Request.Builder builder = newRequest(requestId, url, header);
        return execute(builder.get().build(), base64);
    }

    /**
     * @param params 表单参数，JSON对象
     */
    public HttpResult postWithExtraInfo(String requestId, String url, String header, String params, boolean base64)
            throws IOException {
        FormEncodingBuilder form = new FormEncodingBuilder();
        for (HttpParam param : parseFormParams(params)) {
            form.add(param.getName(), param.getValue());
        }
        Request.Builder builder = newRequest(requestId, url, header);
        return execute(builder.post(form.build()).build(), base64);
    }

    /**
     * 把JSON对象文本{"name":"value",...}变成参数表，空文本或不是JSON对象时为空表
     */
    public static List<HttpParam> parseFormParams(String params) {
        List<HttpParam> list = new ArrayList<HttpParam>();
        for (Map.Entry<String, String> entry : parseJsonObject(params).entrySet()) {
            list.add(new HttpParam(entry.getKey(), entry.getValue()));
        }
        return list;
    }

    private static Map<String, String> parseJsonObject(String text) {
        Map<String, String> map = new HashMap<String, String>();
        if (StringUtils.isEmpty(text)) {
            return map;
        }
        try {
            JSONObject json = new JSONObject(text);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.optString(key));
            }
        } catch (JSONException e) {
            // 不是JSON对象，没有参数
        }
        return map;
    }

    private Request.Builder newRequest(String requestId, String url, String header) {
        Request.Builder builder = new Request.Builder().url(ApiHosts.resolve(url)).tag(requestId);
        for (Map.Entry<String, String> entry : parseJsonObject(header).entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        return builder;
    }

    private HttpResult execute(Request request, boolean base64) throws IOException {
        Response response = httpClient.newCall(request).execute();
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            HttpResult result = new HttpResult();
            result.content = base64
                    ? Base64.encodeToString(response.body().bytes(), Base64.NO_WRAP)
                    : response.body().string();
            result.headers = new HashMap<String, String>();
            for (String name : response.headers().names()) {
                result.headers.put(name, response.header(name));
            }
            return result;
        } finally {
            response.body().close();
        }
    }
}
