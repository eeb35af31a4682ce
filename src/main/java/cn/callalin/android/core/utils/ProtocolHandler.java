package cn.callalin.android.core.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.webkit.WebView;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.protocol.ProtocolRegistry;
import cn.callalin.android.core.ui.CallalinWebView;

import java.lang.ref.WeakReference;

/**
 * 处理普通 WebView 里的协议链接：按 URL 的 host 与 path 交给 ProtocolRegistry 里登记的处理者，
 * 处理者在后台线程执行，返回的脚本回到UI线程在页面里执行。
 */
public class ProtocolHandler {

    private static final String TAG = "ProtocolHandler";

    /**
     * 协议请求
     */
    public static class Request {
        public Uri uri;
        public WebView webView;
        /** 处理前是否先请用户确认 */
        public boolean showConfirm;
        /** 发起请求的页面 */
        public String pageUrl;
        /** 来源，用于统计 */
        public String source;
    }

    /**
     * 外部链接的拦截者：返回true表示已处理
     */
    public interface UrlInterceptor {
        boolean intercept(String url);
    }

    private static volatile UrlInterceptor urlInterceptor;

    public static UrlInterceptor getUrlInterceptor() {
        return urlInterceptor;
    }

    public static void setUrlInterceptor(UrlInterceptor interceptor) {
        urlInterceptor = interceptor;
    }

    /**
     * 处理请求；showConfirm 为true且有界面时先弹框确认
     */
    public static void handle(final Request request) {
        if (request == null || request.uri == null) {
            return;
        }
        LogUtils.i(TAG, "protocol " + request.uri + " from " + request.source + " page " + request.pageUrl);
        if (request.showConfirm) {
            ActivityTracker.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Activity activity = ActivityTracker.getCurrentActivity();
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    new AlertDialog.Builder(activity)
                            .setMessage("确定要继续吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dispatch(request.uri, request.webView);
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                }
            });
        } else {
            dispatch(request.uri, request.webView);
        }
    }

    /**
     * 在后台线程交给登记的处理者；没有处理者时返回false
     */
    static boolean dispatch(final Uri uri, final WebView webView) {
        final ProtocolRegistry.ProtocolHandler handler = ProtocolRegistry.get(uri);
        if (handler == null) {
            LogUtils.w(TAG, "no handler for protocol " + uri);
            return false;
        }
        final WeakReference<CallalinWebView> viewReference = new WeakReference<CallalinWebView>(
                webView instanceof CallalinWebView ? (CallalinWebView) webView : null);
        ActivityTracker.execute(new Runnable() {
            @Override
            public void run() {
                final String script = handler.doIt(viewReference, uri, uri.getQueryParameter("callback"));
                if (StringUtils.isNotEmpty(script) && webView != null) {
                    ActivityTracker.postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl("javascript:" + script);
                        }
                    });
                }
            }
        });
        return true;
    }
}
