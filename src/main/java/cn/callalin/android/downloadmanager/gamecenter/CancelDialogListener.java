/*
 * Dialog button handler whose click only dismisses the dialog and leaves every download as it was.
 */
package cn.callalin.android.downloadmanager.gamecenter;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final GameDownloadActivity activity;

    CancelDialogListener(GameDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
