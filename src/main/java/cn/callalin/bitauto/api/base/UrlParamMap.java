package cn.callalin.bitauto.api.base;

import cn.callalin.android.core.utils.UrlUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 接口的查询参数，按加入顺序
 */
public class UrlParamMap extends LinkedHashMap<String, String> {

    /**
     * 拼到 url 后面（值按 UTF-8 编码，null 值跳过），如 ("a.htm", {csId=1}) 得到 "a.htm?csId=1"
     */
    public String appendTo(String url) {
        StringBuilder builder = new StringBuilder(url);
        boolean first = url.indexOf('?') < 0;
        for (Map.Entry<String, String> entry : entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            builder.append(first ? '?' : '&');
            first = false;
            builder.append(UrlUtils.urlEncode(entry.getKey(), "UTF-8")).append('=')
                    .append(UrlUtils.urlEncode(entry.getValue(), "UTF-8"));
        }
        return builder.toString();
    }
}
