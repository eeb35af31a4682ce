package cn.callalin.android.core.message_popup;

import android.content.DialogInterface;

import cn.callalin.android.core.utils.LogUtils;

import org.json.JSONObject;

class ShowListener implements DialogInterface.OnShowListener {
    final MessageCenter center;
    final String url;
    final String action;

    ShowListener(MessageCenter center, String url, String action) {
        this.center = center;
        this.url = url;
        this.action = action;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Show stats are recorded before the action is parsed, so a malformed action still counts
        // as a show.
        PopupStats.recordShow(url);
        PopupStats.recordShowCount(url);
        PopupStats.recordShowTime(url);
        try {
            // The action must be JSON object text; a parse failure skips tracking and
            // doActionShow.
            JSONObject jsonObject = new JSONObject(action);
            JSONObject ok = jsonObject.optJSONObject("ok");
            JSONObject okShow = jsonObject.optJSONObject("show");

            if (ok != null) {
                // optString gives "" when "trackurl" is absent.
                String trackUrl = ok.optString("trackurl");
                LogUtils.i("info", "trackUrl: " + trackUrl);
                PopupWebUtils.trackUrl(trackUrl);
            }
            // The "show" object is passed on even when it is null.
            center.doActionShow(okShow);
        } catch (Exception e) {
            LogUtils.d("默认替换", e);
        }
    }
}
