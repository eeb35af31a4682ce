/*
 * Dialog button handler that dismisses the dialog and then asks the shared game download manager
 * to resume the bound item's download, passing the activity along.
 */
package cn.callalin.android.downloadmanager.gamecenter;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final GameDownloadActivity activity;
    final DownloadItem item;

    DeleteConfirmListener(GameDownloadActivity activity, DownloadItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        GameDownloadManager.getInstance().resumeDownload(activity, item);
    }
}
