/*
 * Dialog button listener that grants a web origin geolocation access by calling the WebView
 * permission callback with allow and retain both true, so the grant is remembered for that origin.
 */
package cn.callalin.android.core.protocol.handler;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions.Callback;

class GeoAllowListener implements DialogInterface.OnClickListener {
    final Callback callback;
    final String origin;
    final ProtocolChromeClient handler;

    GeoAllowListener(ProtocolChromeClient handler, Callback callback, String origin) {
        this.handler = handler;
        this.callback = callback;
        this.origin = origin;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Allow using geolocation features
        callback.invoke(origin, true, true);
    }
}
