package cn.callalin.android.core.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import cn.callalin.android.core.config.ActivityTracker;

/**
 * 网页链接
 */
public class WebUtils {

    /**
     * 用系统浏览器打开链接；没有能打开的应用时只记日志
     */
    public static void openUrl(Activity activity, String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            if (activity != null) {
                activity.startActivity(intent);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ActivityTracker.getContext().startActivity(intent);
            }
        } catch (Exception e) {
            LogUtils.w("WebUtils", "cannot open " + url, e);
        }
    }

    /**
     * 记录页面加载完成（统计事件 web_page_loaded，标签为url）
     */
    public static void onPageLoaded(WebView webView, String url) {
        LogUtils.i("WebUtils", "page loaded: " + url);
        StatisticsUtils.onEvent(webView != null ? webView.getContext() : ActivityTracker.getContext(), "web_page_loaded", url);
    }
}
