package cn.callalin.bitauto.api.base;

import cn.callalin.android.core.api.cache.CacheConfig;
import cn.callalin.bitauto.data.ListResultParser;

/**
 * 批量请求里的一个 GET：相对于车价服务器的路径、解析器（null 时返回响应的 data）和缓存设置
 */
public class BitautoApiRequest {
    private String url;
    private ListResultParser<?> parser;
    private CacheConfig cacheConfig;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ListResultParser<?> getParser() {
        return parser;
    }

    public void setParser(ListResultParser<?> parser) {
        this.parser = parser;
    }

    public CacheConfig getCacheConfig() {
        return cacheConfig;
    }

    public void setCacheConfig(CacheConfig cacheConfig) {
        this.cacheConfig = cacheConfig;
    }
}
