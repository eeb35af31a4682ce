package cn.callalin.android.core.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.callalin.android.core.config.ActivityTracker;

/**
 * 静态的URL路由入口。注册和分发都用应用的UrlHandler（Application实现UrlHandlerProvider时），
 * 否则用这里自己的一个。
 */
public final class UrlDispatcher {

    private static UrlHandler defaultHandler;

    private UrlDispatcher() {
    }

    public static UrlHandler getUrlHandler() {
        Context context = ActivityTracker.getContext();
        if (context instanceof UrlHandlerProvider) {
            UrlHandler urlHandler = ((UrlHandlerProvider) context).getUrlHandler();
            if (urlHandler != null) {
                return urlHandler;
            }
        }
        synchronized (UrlDispatcher.class) {
            if (defaultHandler == null) {
                defaultHandler = new UrlHandler();
            }
            return defaultHandler;
        }
    }

    public static void register(String url, UrlHandler.UrlStarter starter) {
        getUrlHandler().register(url, starter);
    }

    /**
     * 打开url：有注册的starter时交给它，否则http(s)网页在应用内的网页里打开
     */
    public static boolean handle(String url) {
        return dispatch(url, true);
    }

    /**
     * @param openWebPage 没有starter处理时，是否在应用内的网页里打开http(s)网址
     * @return url是否已打开
     */
    public static boolean dispatch(String url, boolean openWebPage) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (getUrlHandler().handleUrl(url)) {
            return true;
        }
        if (openWebPage && (url.startsWith("http://") || url.startsWith("https://"))) {
            Context context = ActivityTracker.getCurrentContext();
            Intent intent = new Intent(context, HTML5WebView2.class);
            intent.putExtra(HTML5WebView2.EXTRA_BASE_URL, url);
            if (ActivityTracker.getCurrentActivity() == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }
        return false;
    }
}
