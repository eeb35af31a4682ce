package cn.callalin.android.core.message_popup;

import android.content.Context;
import android.content.DialogInterface;

import org.json.JSONObject;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final MessageCenter center;
    final Context context;
    final String type;
    final JSONObject cancelObject;
    final String title;

    DialogCancelListener(MessageCenter center, Context context, String type, JSONObject cancelObject, String title) {
        this.center = center;
        this.context = context;
        this.type = type;
        this.cancelObject = cancelObject;
        this.title = title;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the cancel action runs here; this listener never closes the dialog.
        center.doActionCancel(context, type, cancelObject, title);
    }
}
