package cn.callalin.android.core.utils;

import android.net.Uri;
import android.webkit.WebView;

/**
 * 把页面里的协议链接交给 {@link ProtocolHandler}（不确认）
 */
public class SchemeDispatcher {

    public static class Request {
        public Uri uri;
        public WebView webView;
    }

    public static void dispatch(Request request) {
        ProtocolHandler.Request protocolRequest = new ProtocolHandler.Request();
        protocolRequest.uri = request.uri;
        protocolRequest.webView = request.webView;
        ProtocolHandler.handle(protocolRequest);
    }
}
