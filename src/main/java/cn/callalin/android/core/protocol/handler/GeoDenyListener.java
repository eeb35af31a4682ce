/*
 * Dialog button listener that refuses a web origin geolocation access by calling the WebView
 * permission callback with allow and retain both false, so the refusal is not remembered.
 */
package cn.callalin.android.core.protocol.handler;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions.Callback;

class GeoDenyListener implements DialogInterface.OnClickListener {
    final Callback callback;
    final String origin;
    final ProtocolChromeClient handler;

    GeoDenyListener(ProtocolChromeClient handler, Callback callback, String origin) {
        this.handler = handler;
        this.callback = callback;
        this.origin = origin;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Deny using geolocation features
        callback.invoke(origin, false, false);
    }
}
