/*
 * Broadcast receiver that reacts only to the logout action by handing a LogoutTask to
 * ActivityTracker.execute, so the group cleanup runs outside onReceive.
 */
package cn.callalin.android.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.callalin.android.core.config.ActivityTracker;

/**
 * 收到登出广播后在后台清理消息分组
 */
final class LogoutReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions delivered to this receiver are ignored.
        if ("cn.callalin.android.account.ACTION_LOGOUT".equals(intent.getAction())) {
            ActivityTracker.execute(new LogoutTask(this));
        }
    }
}
