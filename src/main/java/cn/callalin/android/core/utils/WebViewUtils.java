package cn.callalin.android.core.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.callalin.android.core.activity.HTML5WebView2;
import cn.callalin.android.core.config.ActivityTracker;

/**
 * WebView 的创建、设置与网页打开
 */
public class WebViewUtils {

    /**
     * 打开JS、DOM存储；callalinUrl为true（自家页面）时另允许文件访问
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static void configureWebView(WebView webView, boolean callalinUrl) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setAllowFileAccess(callalinUrl);
    }

    public static void openWebPage(Context context, String url, String title) {
        openWebPageWithParams(context, url, title, null);
    }

    public static void showWebPage(Context context, String url) {
        openWebPageWithParams(context, url, "", null);
    }

    /**
     * 用通用网页界面打开url；params（如 a=1&b=2）不为空时附加到url的查询串
     */
    public static void openWebPageWithParams(Context context, String url, String title, String params) {
        if (StringUtils.isNotEmpty(params) && url != null) {
            int hash = url.indexOf('#');
            String base = hash >= 0 ? url.substring(0, hash) : url;
            String fragment = hash >= 0 ? url.substring(hash) : "";
            url = base + (base.indexOf('?') >= 0 ? "&" : "?") + params + fragment;
        }
        Intent intent = new Intent(context, HTML5WebView2.class);
        intent.putExtra(HTML5WebView2.EXTRA_BASE_URL, url);
        intent.putExtra(HTML5WebView2.EXTRA_DEFAULT_TITLE, title);
        intent.putExtra(HTML5WebView2.EXTRA_SHOW_PROGRESS, true);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static WebView createWebView() {
        Context context = ActivityTracker.getCurrentActivity() != null ? ActivityTracker.getCurrentActivity() : ActivityTracker.getContext();
        WebView webView = new WebView(context);
        configureWebView(webView, true);
        return webView;
    }

    public static void loadUrl(WebView webView, String url) {
        if (webView != null && StringUtils.isNotEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * 从父布局移除并销毁
     */
    public static void releaseWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        ViewParent parent = webView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(webView);
        }
        webView.stopLoading();
        webView.destroy();
    }
}
