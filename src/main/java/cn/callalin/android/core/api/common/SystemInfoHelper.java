package cn.callalin.android.core.api.common;

import cn.callalin.android.core.api.request.UrlBuilder;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Adds the system info query to a URL, as {@link UrlBuilder#buildUrl} does for the API calls.
 */
public class SystemInfoHelper {

    public static void appendSystemInfo(StringBuilder url, String version, Map<String, String> query,
                                        boolean requiredSign, JSONObject postData) {
        UrlBuilder.buildUrl(url, version, query, requiredSign, postData);
    }

    /** The system info parameters (with the registered ones) that {@link UrlBuilder} adds to an API call. */
    public static Map<String, String> getSystemInfo(String version) {
        StringBuilder query = new StringBuilder("?");
        UrlBuilder.buildUrl(query, version, null, false, null);
        Map<String, String> info = new LinkedHashMap<String, String>();
        for (String part : query.substring(1).split("&")) {
            int equals = part.indexOf('=');
            if (equals > 0) {
                try {
                    info.put(URLDecoder.decode(part.substring(0, equals), "UTF-8"), URLDecoder.decode(part.substring(equals + 1), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is always there
                }
            }
        }
        return info;
    }
}
