package cn.callalin.android.core.ui;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.callalin.android.core.activity.UrlDispatcher;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.protocol.handler.ProtocolChromeClient;
import cn.callalin.android.core.protocol.request.ProtocolRequest;
import cn.callalin.android.core.utils.StringUtils;

/**
 * 支持网页协议的WebView。页面跳到mc-web://模块/动作?callback=...，或者调用
 * window.CallalinWebView.invoke(协议URL)，协议就交给ProtocolChromeClient处理，
 * 结果以callback(结果)的形式回到页面。其它非http的应用URL交给应用的URL路由。
 */
public class CallalinWebView extends WebView {

    public static final String PROTOCOL_SCHEME = "mc-web";
    static final String JS_INTERFACE_NAME = "CallalinWebView";

    /** 告诉页面的网络状态 */
    boolean online = true;
    /** 本页面协议请求共用的设置（统计事件等），每次请求从它复制 */
    public ProtocolRequest protocolData;
    protected ProtocolChromeClient protocol2;
    private final CallalinWebViewData webViewData = new CallalinWebViewData(this);

    public CallalinWebView(Context context) {
        super(context);
        init();
    }

    public CallalinWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        protocolData = new ProtocolRequest();
        protocolData.webView = this;
        protocol2 = new ProtocolChromeClient(this);
        setWebChromeClient(protocol2);
        setWebViewClient(new ProtocolWebViewClient());
        addWebJS(true);
    }

    /**
     * 是否让页面通过window.CallalinWebView.invoke调用协议
     */
    public void addWebJS(boolean add) {
        if (add) {
            addJavascriptInterface(webViewData, JS_INTERFACE_NAME);
        } else {
            removeJavascriptInterface(JS_INTERFACE_NAME);
        }
    }

    public static boolean isProtocolUrl(String url) {
        return url != null && url.startsWith(PROTOCOL_SCHEME + "://");
    }

    /**
     * 在后台处理一个协议，须在UI线程调用
     */
    public void handleProtocol(String protocolUrl, Uri protocolUri) {
        ProtocolRequest request = new ProtocolRequest();
        request.imageUri = protocolUri;
        request.sourceUrl = getUrl();
        request.webView = this;
        request.needLogin = protocolData.needLogin;
        request.statisticsEventId = protocolData.statisticsEventId;
        request.statisticsEventName = protocolData.statisticsEventName;
        request.shareUrl = protocolData.shareUrl;
        request.extra = protocolData.extra;
        String httpId = protocolUri.getQueryParameter("httpId");
        if (StringUtils.isNotEmpty(httpId)) {
            request.requestId = httpId;
        }
        protocol2.dispatch(request);
    }

    /**
     * 在页面里执行callbackName(result)；result是JSON文本，可以在任意线程调用
     */
    public void handleCallback(String callbackName, String result) {
        if (StringUtils.isEmpty(callbackName)
                || !callbackName.matches("[A-Za-z_$][A-Za-z0-9_$]*(\\.[A-Za-z_$][A-Za-z0-9_$]*)*")) {
            return;
        }
        final String script = "javascript:" + callbackName + "(" + (result == null ? "" : result) + ")";
        ActivityTracker.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadUrl(script);
            }
        });
    }

    /**
     * 页面调用协议的入口，JS线程里调用，协议转到UI线程处理
     */
    public static class CallalinWebViewData {
        final CallalinWebView webView;

        CallalinWebViewData(CallalinWebView webView) {
            this.webView = webView;
        }

        @JavascriptInterface
        public void invoke(String protocolUrl) {
            if (isProtocolUrl(protocolUrl)) {
                ActivityTracker.postOnUiThread(new ProtocolUrlTask(this, protocolUrl, Uri.parse(protocolUrl)));
            }
        }
    }

    /**
     * 协议URL在后台处理；http、https、file等页面留在本WebView里；其它URL交给应用的URL路由
     */
    class ProtocolWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (isProtocolUrl(url)) {
                handleProtocol(url, Uri.parse(url));
                return true;
            }
            String scheme = Uri.parse(url).getScheme();
            if (scheme == null || "http".equals(scheme) || "https".equals(scheme) || "file".equals(scheme)
                    || "about".equals(scheme) || "javascript".equals(scheme) || "data".equals(scheme)) {
                return false;
            }
            UrlDispatcher.dispatch(url, false);
            return true;
        }
    }
}
