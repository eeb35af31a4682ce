package cn.callalin.android.core.message_popup;

import android.content.Context;
import android.content.DialogInterface;

import org.json.JSONObject;

class DialogOkListener implements DialogInterface.OnClickListener {
    final MessageCenter center;
    final Context context;
    final String type;
    final JSONObject okObject;
    final String title;

    DialogOkListener(MessageCenter center, Context context, String type, JSONObject okObject, String title) {
        this.center = center;
        this.context = context;
        this.type = type;
        this.okObject = okObject;
        this.title = title;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the OK action runs here; this listener never closes the dialog.
        center.doActionOk(context, type, okObject, title);
    }
}
