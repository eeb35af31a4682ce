/*
 * Starts a forced scan on ScanManager and then syncs the fragment's progress dialog, so the dialog
 * shows if a scan is now running; the list is not refreshed here.
 */
package cn.callalin.android.saturn.contact;

import android.view.View;

import cn.callalin.android.saturn.manager.ScanManager;

class ForceScanClickListener implements View.OnClickListener {
    final AddFriendFragment fragment;

    ForceScanClickListener(AddFriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ScanManager.getInstance().forceScan();
        fragment.updateProgressDialog();
    }
}
