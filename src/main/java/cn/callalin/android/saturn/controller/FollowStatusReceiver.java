/*
 * Applies a follow or unfollow broadcast to the owner's list. It sets the follow status of the
 * first row whose user id matches the broadcast's user id, ignoring case.
 */
package cn.callalin.android.saturn.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.callalin.android.saturn.api.data.user.FollowUserJsonData;
import cn.callalin.android.saturn.manager.FollowingManager;

class FollowStatusReceiver extends BroadcastReceiver {
    final BaseFollowListController owner;

    FollowStatusReceiver(BaseFollowListController owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        FollowingManager.ActionInfo info = ((FollowingManager.ActionInfo) intent.getSerializableExtra("__attention_info__"));
        // Does nothing when the broadcast carries no action info or when its operation status is
        // 0.
        if ((info != null) && (info.getOperationStatus() != 0)) {
            for (Object item : owner.adapter.getDataList()) {
                FollowUserJsonData user = (FollowUserJsonData) item;
                if (user.getUserId().equalsIgnoreCase(info.getUserId())) {
                    boolean isFollow;
                    // status -1 inverts the reported follow flag
                    if (info.getOperationStatus() == -1) {
                        isFollow = !info.isFollow();
                    } else {
                        isFollow = info.isFollow();
                    }
                    // Stored as 1 when isFollow ends up true and 0 otherwise; e.g. status -1 with
                    // a reported flag of true stores 0.
                    user.setFollowStatus(isFollow ? 1 : 0);
                    // Only the first matching row is updated.
                    break;
                }
            }
        }
    }
}
