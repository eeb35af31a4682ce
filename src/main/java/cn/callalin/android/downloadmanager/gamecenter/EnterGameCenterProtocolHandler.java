/*
 * Handles the enterin protocol call by adding the calling page's weak reference to
 * GameDownloadManager, then answering its callback with an empty result.
 */
package cn.callalin.android.downloadmanager.gamecenter;

import android.net.Uri;

import cn.callalin.android.core.protocol.ProtocolRegistry;
import cn.callalin.android.core.ui.CallalinWebView;

import java.lang.ref.WeakReference;

final class EnterGameCenterProtocolHandler implements ProtocolRegistry.ProtocolHandler {
    @Override
    public String doIt(WeakReference<CallalinWebView> viewWeakReference, Uri uri, String callback) {
        try {
            CallalinWebView webView = viewWeakReference.get();
            if (webView != null) {
                // The weak reference itself is passed, so this call gives the manager no strong
                // reference to the view.
                GameDownloadManager.getInstance().addWebView(viewWeakReference);
                webView.handleCallback(callback, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
