/*
 * Dialog callback for SyncActivity: the confirm button opens the system Settings screen through
 * Settings.ACTION_SETTINGS, and cancelling does nothing.
 */
package com.zenranix.jiakao.android;

import android.content.Intent;
import android.provider.Settings;

import com.zenranix.jiakao.android.core.ui.dialog.RabbitDialog;

class SyncSettingsDialogListener implements RabbitDialog.DialogCallback {
    final SyncActivity activity;

    SyncSettingsDialogListener(SyncActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveClick() {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        activity.startActivity(intent);
    }

    @Override
    public void onNegativeClick() {
    }
}
