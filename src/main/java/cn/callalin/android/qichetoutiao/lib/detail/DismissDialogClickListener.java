/*
 * Closes the dialog that its button belongs to. It keeps the long-click listener that created it,
 * but never reads it.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final ArticleIdLongClickListener owner;

    DismissDialogClickListener(ArticleIdLongClickListener articleIdLongClickListener) {
        this.owner = articleIdLongClickListener;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
