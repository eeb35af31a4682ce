/*
 * Dialog button listener with an empty body, so pressing the button only closes the dialog, as any
 * AlertDialog button does.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
    final ArticleMenuClickListener menuClickListener;

    NoOpDialogListener(ArticleMenuClickListener articleMenuClickListener) {
        this.menuClickListener = articleMenuClickListener;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
