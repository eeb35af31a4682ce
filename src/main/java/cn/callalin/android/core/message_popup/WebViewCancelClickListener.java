package cn.callalin.android.core.message_popup;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import org.json.JSONObject;

/**
 * Runs the cancel action, then dismisses the dialog whatever the action did.
 */
class WebViewCancelClickListener implements View.OnClickListener {
    final MessageCenter center;
    final Activity activity;
    final String type;
    final JSONObject cancelObject;
    final String title;
    final Dialog dialog;

    WebViewCancelClickListener(MessageCenter center, Activity activity, String type, JSONObject cancelObject, String title, Dialog dialog) {
        this.center = center;
        this.activity = activity;
        this.type = type;
        this.cancelObject = cancelObject;
        this.title = title;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The action receives the cancel JSON before the dialog closes.
        center.doActionCancel(activity, type, cancelObject, title);
        dialog.dismiss();
    }
}
