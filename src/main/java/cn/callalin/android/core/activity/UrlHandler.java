package cn.callalin.android.core.activity;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.LogUtils;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 应用内URL路由：各模块为自己的URL注册UrlStarter，handleUrl把URL交给注册它的UrlStarter打开对应页面。
 * 一个URL与注册的URL在scheme、host、path相同时匹配，查询参数和锚点留给UrlStarter自己读。
 */
public class UrlHandler {

    /**
     * 打开一类URL的页面，返回是否已处理
     */
    public interface UrlStarter {
        boolean start(Context context, String url);
    }

    private static final String TAG = "UrlHandler";

    private final Map<String, UrlStarter> starters = new LinkedHashMap<String, UrlStarter>();

    /**
     * 为url注册starter，同一url后注册的替换先注册的
     */
    public void register(String url, UrlStarter starter) {
        String key = keyOf(url);
        if (key == null || starter == null) {
            return;
        }
        synchronized (starters) {
            starters.put(key, starter);
        }
    }

    public void registerStarter(String url, UrlStarter starter) {
        register(url, starter);
    }

    /**
     * 交给为url注册的starter处理，starter收到的context是当前Activity，没有时是Application。
     *
     * @return 没有注册的starter或starter没有处理时为false
     */
    public boolean handleUrl(String url) {
        String key = keyOf(url);
        if (key == null) {
            return false;
        }
        UrlStarter starter;
        synchronized (starters) {
            starter = starters.get(key);
        }
        if (starter == null) {
            LogUtils.d(TAG, "no starter for " + url);
            return false;
        }
        Context context = ActivityTracker.getCurrentContext();
        return starter.start(context, url);
    }

    /**
     * scheme://host/path，scheme和host不分大小写，path末尾的/不计；不是绝对URL时为null
     */
    static String keyOf(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url.trim());
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (TextUtils.isEmpty(scheme) || TextUtils.isEmpty(host)) {
            return null;
        }
        String path = uri.getPath() == null ? "" : uri.getPath();
        while (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return scheme.toLowerCase(Locale.US) + "://" + host.toLowerCase(Locale.US) + path;
    }
}
