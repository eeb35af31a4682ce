package cn.callalin.android.downloadmanager.gamecenter;

import android.content.DialogInterface;

/**
 * Positive button: only closes the dialog and leaves the download untouched.
 */
class DismissDialogListener implements DialogInterface.OnClickListener {
    final WifiCheckCallback parent;

    DismissDialogListener(WifiCheckCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
