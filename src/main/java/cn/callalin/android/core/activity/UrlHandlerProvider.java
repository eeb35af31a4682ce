package cn.callalin.android.core.activity;

/**
 * 提供应用的UrlHandler，由Application实现
 */
public interface UrlHandlerProvider {
    UrlHandler getUrlHandler();
}
