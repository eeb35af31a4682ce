/*
 * Describes one API call: its relative URL and parameters, and how its result is cached (by
 * explicit key, never expiring, once a day, or not at all). It also carries an optional sign key
 * and a data type or parser class for turning the data string into objects. ApiDataLoader reads
 * the URL and cache fields; ApiRequestBatch reads the data type and parser after the fetch.
 */
package cn.callalin.android.wuhan.api;

import cn.callalin.android.wuhan.api.parser.ApiDataParser;

public class ApiRequest {
    private String url;
    private UrlParamMap urlParamMap;
    /**
     * Names the cache file; when null or empty, ApiDataLoader derives one from the URL.
     */
    private String cacheKey;
    private boolean neverExpire = false;
    private boolean noCache;
    private boolean dailyCache = false;
    private String signKey;

    private Class<? extends ApiDataParser> parserClass;
    /**
     * When set, ApiRequestBatch converts data with this type and ignores the parser.
     */
    private Class<?> dataType;
    private ApiDataParser<?> parserInstance;

    public ApiRequest() {
    }

    public ApiRequest(String url) {
        this.url = url;
    }

    public ApiRequest(String url, Class<? extends ApiDataParser> parserClass) {
        this.url = url;
        this.parserClass = parserClass;
    }

    public ApiRequest(String url, UrlParamMap urlParamMap,
                      Class<? extends ApiDataParser> parserClass, boolean neverExpire,
                      String cacheKey) {
        this.url = url;
        this.urlParamMap = urlParamMap;
        this.parserClass = parserClass;
        this.neverExpire = neverExpire;
        this.cacheKey = cacheKey;
    }

    public ApiRequest(String url, UrlParamMap urlParamMap,
                      Class<? extends ApiDataParser> parserClass) {
        this.url = url;
        this.urlParamMap = urlParamMap;
        this.parserClass = parserClass;
    }

    public ApiRequest(String url, Class<? extends ApiDataParser> parserClass,
            String cacheKey) {
        this.url = url;
        this.parserClass = parserClass;
        this.cacheKey = cacheKey;
    }

    public String getUrl() {
        return url;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public void setParserClass(Class<? extends ApiDataParser> parserClass) {
        this.parserClass = parserClass;
    }

    /**
     * When parserClass is set and no instance is stored, each call creates a new parser with its
     * no-argument constructor. If that fails, the error is printed and the stored instance, null
     * in this branch, is returned.
     */
    public ApiDataParser getParser() {
        if (parserInstance == null && parserClass != null) {
            try {
                return parserClass.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return parserInstance;
    }

    public Class<?> getDataType() {
        return dataType;
    }

    public void setDataType(Class<?> dataType) {
        this.dataType = dataType;
    }

    public UrlParamMap getUrlParamMap() {
        return urlParamMap;
    }

    public void setUrlParamMap(UrlParamMap urlParamMap) {
        this.urlParamMap = urlParamMap;
    }

    public boolean isNeverExpire() {
        return neverExpire;
    }

    public boolean isDailyCache() {
        return dailyCache;
    }

    public void setDailyCache(boolean dailyCache) {
        this.dailyCache = dailyCache;
    }

    public String getSignKey() {
        return signKey;
    }

    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }

    public boolean isNoCache() {
        return noCache;
    }
}
