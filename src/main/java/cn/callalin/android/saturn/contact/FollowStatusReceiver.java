/*
 * Handles follow-action broadcasts for AddFriendFragment: when an action succeeded, it writes the
 * new follow state into ScanManager's local contacts and refreshes the fragment's list.
 */
package cn.callalin.android.saturn.contact;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.saturn.manager.FollowingManager;
import cn.callalin.android.saturn.manager.ScanManager;

class FollowStatusReceiver extends BroadcastReceiver {

    final AddFriendFragment fragment;

    FollowStatusReceiver(AddFriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        FollowingManager.ActionInfo actionInfo = (FollowingManager.ActionInfo) intent.getSerializableExtra("__attention_info__");
        // Only an operation status of 1 changes anything, and any other status is ignored.
        if (actionInfo.getOperationStatus() == 1) {
            ScanManager.getInstance().updateLocalContactFollowStatus(actionInfo.getUserId(), actionInfo.isFollow());
            // The fragment takes the updated result right away, but its adapter is told to redraw
            // only 100 ms later, through NotifyAdapterRunnable.
            fragment.scanResult = ScanManager.getInstance().getScanResult();
            ActivityTracker.postDelayed(new NotifyAdapterRunnable(this), 100L);
        }
    }
}
