/*
 * A dialog button listener whose handler does nothing, so pressing its button only closes the
 * dialog through the default AlertDialog behaviour.
 */
package cn.callalin.android.qichetoutiao.lib.edit;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    final EditArticleActivity activity;

    EmptyDialogClickListener(EditArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // do nothing
    }
}
