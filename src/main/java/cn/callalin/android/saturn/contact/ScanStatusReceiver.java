/*
 * On each scan status broadcast, syncs the progress dialog and list of AddFriendFragment with
 * ScanManager, and once a result exists clears the news flag because that result is now on screen.
 */
package cn.callalin.android.saturn.contact;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.callalin.android.saturn.manager.ScanManager;

class ScanStatusReceiver extends BroadcastReceiver {

    final AddFriendFragment fragment;

    ScanStatusReceiver(AddFriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.updateProgressDialog();
        fragment.updateUI();
        if (ScanManager.getInstance().getScanResult() != null) {
            ScanManager.getInstance().setNews(false);
        }
    }
}
