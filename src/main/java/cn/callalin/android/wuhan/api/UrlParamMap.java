package cn.callalin.android.wuhan.api;

import java.util.LinkedHashMap;

/**
 * Query parameters of one request, name to value, kept in the order they were put; ApiConfig
 * appends them to the URL in that order.
 */
public class UrlParamMap extends LinkedHashMap<String, String> {
}
