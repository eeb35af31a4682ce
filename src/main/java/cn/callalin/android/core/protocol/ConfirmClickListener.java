/*
 * Handles the positive button of the confirm dialog built by ProtocolActions.showConfirmDialog. It
 * answers the page's callback with data "true" and success true.
 */
package cn.callalin.android.core.protocol;

import android.content.DialogInterface;

import cn.callalin.android.core.protocol.request.ProtocolRequest;
import cn.callalin.android.core.utils.LogUtils;

import org.json.JSONObject;

final class ConfirmClickListener implements DialogInterface.OnClickListener {

    final ProtocolRequest request;

    ConfirmClickListener(ProtocolRequest request) {
        this.request = request;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            JSONObject json = new JSONObject();
            // A JSON failure or callback error is only logged, so the page then receives no answer
            // at all.
            ProtocolActions.putResult(json, "true", true, 0, "");
            String resultStr = json.toString();
            request.webView
                    .handleCallback(request.callbackName, resultStr);
        } catch (Exception e) {
            LogUtils.d("", e);
        }
    }
}
