/*
 * Handles the open protocol call by launching the game center page through
 * PageJumpActivity.openGameCenter and passing the JSON reply to the page's callback.
 */
package cn.callalin.android.downloadmanager.gamecenter;

import android.net.Uri;

import cn.callalin.android.core.protocol.ProtocolRegistry;
import cn.callalin.android.core.ui.CallalinWebView;

import java.lang.ref.WeakReference;

final class OpenGameCenterProtocolHandler implements ProtocolRegistry.ProtocolHandler {
    @Override
    public String doIt(WeakReference<CallalinWebView> viewWeakReference, Uri uri, String callback) {
        try {
            CallalinWebView webView = viewWeakReference.get();
            // If the web view was collected, nothing is launched; the return value is empty, so
            // the reply only travels through the callback.
            if (webView != null) {
                final String result = PageJumpActivity.openGameCenter(uri);
                webView.handleCallback(callback, result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
