package cn.callalin.android.core.message_popup;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import org.json.JSONObject;

/**
 * Runs the OK action, then dismisses the dialog whatever the action did.
 */
class WebViewOkClickListener implements View.OnClickListener {
    final MessageCenter center;
    final Activity activity;
    final String type;
    final JSONObject okObject;
    final String title;
    final Dialog dialog;

    WebViewOkClickListener(MessageCenter center, Activity activity, String type, JSONObject okObject, String title, Dialog dialog) {
        this.center = center;
        this.activity = activity;
        this.type = type;
        this.okObject = okObject;
        this.title = title;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The action receives the ok JSON before the dialog closes.
        center.doActionOk(activity, type, okObject, title);
        dialog.dismiss();
    }
}
