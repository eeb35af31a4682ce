package cn.callalin.android.core.utils;

import java.util.Map;

/**
 * URL 查询参数，规则见 {@link UrlParams}
 */
public class UrlParamMap extends UrlParams {

    private UrlParamMap(Map<String, String> params) {
        super(params);
    }

    public static UrlParamMap parse(String url) {
        return new UrlParamMap(parseQuery(url));
    }
}
