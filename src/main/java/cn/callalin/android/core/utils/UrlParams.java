package cn.callalin.android.core.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * URL 查询参数。parse 取 '?' 与 '#' 之间的部分（没有 '?' 时把整个串当作查询串），
 * 按 '&' 与第一个 '=' 拆分，名与值按 UTF-8 解码；同名参数以第一个为准。
 */
public class UrlParams {

    private final Map<String, String> params;

    protected UrlParams(Map<String, String> params) {
        this.params = params;
    }

    public static UrlParams parse(String url) {
        return new UrlParams(parseQuery(url));
    }

    static Map<String, String> parseQuery(String url) {
        Map<String, String> map = new HashMap<String, String>();
        if (StringUtils.isEmpty(url)) {
            return map;
        }
        String query = url;
        int question = query.indexOf('?');
        if (question >= 0) {
            query = query.substring(question + 1);
        }
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String piece : query.split("&")) {
            if (piece.length() == 0) {
                continue;
            }
            int eq = piece.indexOf('=');
            String name = eq >= 0 ? piece.substring(0, eq) : piece;
            String value = eq >= 0 ? piece.substring(eq + 1) : "";
            name = UrlUtils.urlDecode(name, "UTF-8");
            if (!map.containsKey(name)) {
                map.put(name, UrlUtils.urlDecode(value, "UTF-8"));
            }
        }
        return map;
    }

    /**
     * 没有该参数时返回 defValue
     */
    public String getString(String name, String defValue) {
        String value = params.get(name);
        return value == null ? defValue : value;
    }

    /**
     * 没有该参数或不是整数时返回 defValue
     */
    public long getLong(String name, long defValue) {
        String value = params.get(name);
        if (StringUtils.isEmpty(value)) {
            return defValue;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /**
     * "true"/"1" 为true，"false"/"0" 为false（不分大小写），其他或没有该参数时返回 defValue
     */
    public boolean getBoolean(String name, boolean defValue) {
        String value = params.get(name);
        if (value == null) {
            return defValue;
        }
        value = value.trim();
        if ("true".equalsIgnoreCase(value) || "1".equals(value)) {
            return true;
        }
        if ("false".equalsIgnoreCase(value) || "0".equals(value)) {
            return false;
        }
        return defValue;
    }
}
