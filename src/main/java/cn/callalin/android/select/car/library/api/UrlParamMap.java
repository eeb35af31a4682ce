package cn.callalin.android.select.car.library.api;

import cn.callalin.android.core.utils.UrlUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 接口的查询参数，按加入的顺序拼到路径后面
 */
public class UrlParamMap extends LinkedHashMap<String, String> {

    /**
     * 把参数拼到 api 后面（值按 UTF-8 编码，null 值跳过）；params 为空时原样返回 api。
     * 例如 ("/a.htm", {serialId=12}) 得到 "/a.htm?serialId=12"
     */
    public static String addUrlParamMap(String api, UrlParamMap params) {
        if (params == null || params.isEmpty()) {
            return api;
        }
        StringBuilder builder = new StringBuilder(api);
        boolean first = api.indexOf('?') < 0;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            builder.append(first ? '?' : '&');
            first = false;
            builder.append(UrlUtils.urlEncode(entry.getKey(), "UTF-8"))
                    .append('=')
                    .append(UrlUtils.urlEncode(entry.getValue(), "UTF-8"));
        }
        return builder.toString();
    }
}
