package cn.callalin.android.core.protocol;

import android.net.Uri;

import cn.callalin.android.core.ui.CallalinWebView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 网页协议（mc-web://模块/动作?callback=...）的处理者登记处。协议名是URL的host加path，
 * 例如mc-web://gamedownload/check对应"gamedownload/check"。
 */
public class ProtocolRegistry {

    /**
     * 处理一个协议。结果通过webView.handleCallback交给页面的callback；返回值是要在页面里执行的脚本，没有时为""。
     */
    public interface ProtocolHandler {
        String doIt(WeakReference<CallalinWebView> viewWeakReference, Uri uri, String callback);
    }

    private static final Map<String, ProtocolHandler> handlers = new HashMap<String, ProtocolHandler>();

    public static void register(String protocol, ProtocolHandler handler) {
        synchronized (handlers) {
            handlers.put(trimSlashes(protocol), handler);
        }
    }

    /**
     * 为协议URL登记的处理者，没有时为null
     */
    public static ProtocolHandler get(Uri uri) {
        if (uri == null || uri.getHost() == null) {
            return null;
        }
        String path = uri.getPath() == null ? "" : uri.getPath();
        String protocol = trimSlashes(uri.getHost() + "/" + trimSlashes(path));
        synchronized (handlers) {
            return handlers.get(protocol);
        }
    }

    private static String trimSlashes(String s) {
        int start = 0;
        int end = s.length();
        while (start < end && s.charAt(start) == '/') {
            start++;
        }
        while (end > start && s.charAt(end - 1) == '/') {
            end--;
        }
        return s.substring(start, end);
    }
}
