/*
 * Negative button handler for the no-Wi-Fi warning: it pauses the bound download through the
 * download manager, redraws the activity's list and dismisses the dialog.
 */
package cn.callalin.android.downloadmanager.gamecenter;

import android.content.DialogInterface;

import cn.callalin.android.download.DownloadEntity;
import cn.callalin.android.download.client.DownloadManager;

class PauseConfirmListener implements DialogInterface.OnClickListener {
    final WifiCheckCallback parent;
    final DownloadEntity entity;

    PauseConfirmListener(WifiCheckCallback parent, DownloadEntity entity) {
        this.parent = parent;
        this.entity = entity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DownloadManager.getInstance(parent.activity).pause(entity.getId());
        // The adapter is non-null here because WifiCheckCallback installs it before it shows this
        // dialog.
        parent.activity.adapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
