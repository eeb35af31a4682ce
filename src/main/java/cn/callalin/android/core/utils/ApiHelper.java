/*
 * Static front over UrlBuilder. It registers or removes a value provider per API key and delegates
 * URL building, adapting its own ValueProvider interface to UrlBuilder's through
 * ValueProviderAdapter.
 */
package cn.callalin.android.core.utils;

import cn.callalin.android.core.api.request.UrlBuilder;

import java.util.Map;

import org.json.JSONObject;

public class ApiHelper {
    public interface ValueProvider {
        public String getValue();
    }

    public static void requestWithListener(String apiKey, final ValueProvider valueProvider) {
        // A null provider is passed on as null rather than wrapped.
        UrlBuilder.ValueProvider provider = null;
        if (valueProvider != null) {
            provider = new ValueProviderAdapter(valueProvider);
        }

        UrlBuilder.addParam(apiKey, provider);
    }

    public static void clearCacheByKey(String apiKey) {
        UrlBuilder.removeParam(apiKey);
    }

    public static void buildUrl(StringBuilder builder, String path, Map<String, String> query,
                                boolean requiredSign, JSONObject requestPostData) {
        UrlBuilder.buildUrl(builder, path, query, requiredSign, requestPostData);
    }
}
