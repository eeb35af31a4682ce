package cn.callalin.android.core.config;

import cn.callalin.android.core.http.HttpClient;
import cn.callalin.android.core.utils.LogUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.concurrent.Callable;

/**
 * 按本机IP查询所在城市代码。返回城市代码，查询失败时为null。
 * 接口回复 {"success":true,"data":{"cityCode":"420100",...}}。
 */
public class IpLocationRequest implements Callable<String> {

    static final String URL = "http://location.api.example/api/open/ip/city-code.htm";

    @Override
    public String call() {
        try {
            String body = HttpClient.getDefault().httpGet(URL);
            JSONObject json = JSON.parseObject(body);
            if (json == null || !json.getBooleanValue("success")) {
                return null;
            }
            JSONObject data = json.getJSONObject("data");
            return data == null ? null : data.getString("cityCode");
        } catch (Exception e) {
            LogUtils.w("IpLocationRequest", "ip location failed", e);
            return null;
        }
    }
}
