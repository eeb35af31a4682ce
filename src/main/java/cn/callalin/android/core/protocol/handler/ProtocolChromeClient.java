package cn.callalin.android.core.protocol.handler;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

import cn.callalin.android.core.protocol.DefaultProtocols;
import cn.callalin.android.core.protocol.ProtocolRegistry;
import cn.callalin.android.core.protocol.request.ProtocolRequest;
import cn.callalin.android.core.ui.CallalinWebView;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.StringUtils;

import java.lang.ref.WeakReference;

/**
 * CallalinWebView的协议处理者，也是它的WebChromeClient（询问定位权限）。
 * 协议交给ProtocolRegistry里登记的处理者，没有登记的交给SDK自带的DefaultProtocols，dispatch在后台线程处理，结果脚本回到UI线程执行。
 */
public class ProtocolChromeClient extends WebChromeClient {

    private static final String TAG = "Protocol";

    final CallalinWebView webView;
    /** 后台线程正要处理的请求 */
    ProtocolRequest protocolData;

    public ProtocolChromeClient(CallalinWebView webView) {
        this.webView = webView;
    }

    /**
     * 在后台线程处理请求，返回的脚本在UI线程里执行。每个请求有自己的处理者，同时发出的请求互不覆盖。
     */
    public void dispatch(ProtocolRequest request) {
        ProtocolChromeClient worker = new ProtocolChromeClient(webView);
        worker.protocolData = request;
        new ProtocolHandlerThread(worker, request.webView).start();
    }

    String handleCallalinProtocol(ProtocolRequest request) {
        return handle(request.callbackName, request);
    }

    /**
     * 处理request.imageUri里的协议，callbackName为空时用协议URL的callback参数。
     *
     * @return 要在页面里执行的脚本，没有时为""
     */
    public String handle(String callbackName, ProtocolRequest request) {
        Uri uri = request.imageUri;
        if (uri == null) {
            return "";
        }
        request.callbackName = StringUtils.isNotEmpty(callbackName) ? callbackName : uri.getQueryParameter("callback");
        ProtocolRegistry.ProtocolHandler handler = ProtocolRegistry.get(uri);
        if (handler == null) {
            if (!DefaultProtocols.handle(request)) {
                LogUtils.w(TAG, "no handler for protocol " + uri);
            }
            return "";
        }
        String script = handler.doIt(new WeakReference<CallalinWebView>(request.webView), uri, request.callbackName);
        return script == null ? "" : script;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        Context context = webView.getContext();
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            callback.invoke(origin, false, false);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("位置信息");
        builder.setMessage(origin + "想要使用您的手机的位置信息");
        builder.setCancelable(false);
        builder.setPositiveButton("允许", new GeoAllowListener(this, callback, origin));
        builder.setNegativeButton("拒绝", new GeoDenyListener(this, callback, origin));
        builder.create().show();
    }
}
