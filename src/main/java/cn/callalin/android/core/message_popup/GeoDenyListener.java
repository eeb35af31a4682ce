package cn.callalin.android.core.message_popup;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

class GeoDenyListener implements DialogInterface.OnClickListener {
    final PopupWebUtils.PopupChromeClient holder;
    final GeolocationPermissions.Callback callback;
    final String url;

    GeoDenyListener(PopupWebUtils.PopupChromeClient holder, GeolocationPermissions.Callback callback, String url) {
        this.holder = holder;
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Denies geolocation without remembering it, so the same origin can ask again.
        callback.invoke(url, false, false);
    }
}
