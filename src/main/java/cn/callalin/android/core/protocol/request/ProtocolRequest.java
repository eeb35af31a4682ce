/*
 * Mutable set of options describing one protocol call from a web page: callback name, share text,
 * caching, login and title bar flags, statistics event and the views involved.
 */
package cn.callalin.android.core.protocol.request;

import android.net.Uri;
import android.view.View;

import cn.callalin.android.core.ui.CallalinWebView;

import java.util.HashMap;
import java.util.UUID;

/**
 * 协议请求对象
 *
 */
public class ProtocolRequest {
    public String callbackName;
    public String sourceUrl;
    public String shareUrl;
    public String shareTitle;
    public String shareContent;
    public boolean cacheEnabled;
    public boolean needLogin;
    public int requestCode;
    public Uri imageUri;
    /**
     * A boxed Boolean, so besides true and false it can be null when never set.
     */
    public Boolean cancelable;
    public boolean showTitleBar;
    public String statisticsEventId;
    public String statisticsEventName;

    public ProtocolPair extra;
    public View loadingView;
    public CallalinWebView webView;
    /**
     * A random UUID with its dashes removed gives 32 hex characters; ProtocolRequestTask passes it
     * to the HTTP client.
     */
    public String requestId = UUID.randomUUID().toString().replaceAll("-", "");
    public HashMap<String, Integer> headers;
}
