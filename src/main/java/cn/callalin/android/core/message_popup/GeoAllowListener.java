package cn.callalin.android.core.message_popup;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

class GeoAllowListener implements DialogInterface.OnClickListener {
    final PopupWebUtils.PopupChromeClient holder;
    final GeolocationPermissions.Callback callback;
    final String url;

    GeoAllowListener(PopupWebUtils.PopupChromeClient holder, GeolocationPermissions.Callback callback, String url) {
        this.holder = holder;
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Grants geolocation to this origin, and the third argument asks the WebView to remember
        // the choice.
        callback.invoke(url, true, true);
    }
}
