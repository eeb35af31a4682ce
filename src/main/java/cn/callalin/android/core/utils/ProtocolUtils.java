package cn.callalin.android.core.utils;

import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import cn.callalin.android.core.config.ActivityTracker;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * 网页（消息弹窗等）通过 prompt 发来的协议：小应用（applet）的检查、安装、启动，其余交给 {@link ProtocolHandler}
 */
public class ProtocolUtils {

    /**
     * 一次协议调用的上下文
     */
    public static class ProtocolContext {
        public WebView webView;
        public Uri uri;
        public String sourceName;
        public String sourceTag;
        /** 已被处理 */
        public boolean handled;
        public View contentView;
        public boolean allowStatistics;
        public String statisticsEventId;
        public String statisticsEventName;
        public boolean shareable;
    }

    /**
     * 交给登记的协议处理者；allowStatistics 时记一次统计事件
     */
    public static void handle(ProtocolContext context) {
        if (context == null || context.uri == null) {
            return;
        }
        if (context.allowStatistics && StringUtils.isNotEmpty(context.statisticsEventId)) {
            StatisticsUtils.onEvent(ActivityTracker.getContext(), context.statisticsEventId,
                    StringUtils.isNotEmpty(context.statisticsEventName) ? context.statisticsEventName : context.uri.getPath());
        }
        context.handled = ProtocolHandler.dispatch(context.uri, context.webView);
    }

    /**
     * 小应用是否已装：uri 带 name 与 version（要求的最低版本，默认0）。
     * 返回 {"result":true,"data":{"installed":是否已装且版本够,"version":已装版本或0}}
     */
    public static String checkApplet(Uri uri, Map<String, Integer> installedVersions) {
        String name = uri.getQueryParameter("name");
        int required = parseInt(uri.getQueryParameter("version"), 0);
        Integer installed = name == null ? null : installedVersions.get(name);
        JSONObject data = new JSONObject();
        data.put("installed", installed != null && installed >= required);
        data.put("version", installed == null ? 0 : installed);
        JSONObject result = new JSONObject();
        result.put("result", true);
        result.put("data", data);
        return result.toJSONString();
    }

    /**
     * 记下小应用 name 的版本 version（默认1）
     */
    public static void installApplet(Uri uri, Map<String, Integer> installedVersions, WebView webView) {
        String name = uri.getQueryParameter("name");
        if (StringUtils.isEmpty(name)) {
            return;
        }
        installedVersions.put(name, parseInt(uri.getQueryParameter("version"), 1));
        LogUtils.i("ProtocolUtils", "applet installed: " + name + " in " + (webView == null ? null : webView.getUrl()));
    }

    /**
     * 打开小应用的页面：uri 的 url 参数，标题取 title 参数
     */
    public static void startApplet(Uri uri) {
        final String url = uri.getQueryParameter("url");
        if (StringUtils.isEmpty(url)) {
            return;
        }
        final String title = uri.getQueryParameter("title");
        ActivityTracker.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebViewUtils.openWebPage(ActivityTracker.getCurrentContext(), url, title == null ? "" : title);
            }
        });
    }

    private static int parseInt(String value, int defValue) {
        if (StringUtils.isEmpty(value)) {
            return defValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }
}
