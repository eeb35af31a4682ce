/*
 * Handles a tap on a local-push notification. For the push action it resets the stored kemu2 push
 * count to 0, opens the article's detail by id and logs an event. The detail opens from
 * MainActivity.instance when that is set, else from the tracked current activity, else from the
 * receiver's own context.
 */
package com.zenranix.jiakao.android.localpush;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.MiscUtils;

import com.zenranix.jiakao.android.main.MainActivity;
import com.zenranix.jiakao.android.utils.AppHelper;

public class LocalPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (LocalPushService.BROADCAST_ACTION.equals(intent.getAction())) {
            // A missing extra reads as id 0.
            final long articleId = intent.getLongExtra("article_id", 0);
            MiscUtils.setPreferenceInt(LocalPushService.LOCAL_PUSH_SHARE, LocalPushService.LOCAL_PUSH_SHARE_X, 0);
            final Activity activity = getCurrentActivity();
            if (MainActivity.instance != null) {
                context = MainActivity.instance;
            } else if (activity != null) {
                context = activity;
            }
            AppHelper.openTopicDetailFromContext(context, articleId);
            AppHelper.onEvent("本地推送，点击通知");
        }
    }

    private Activity getCurrentActivity() {
        Activity activity = null;
        try {
            activity = ActivityTracker.getCurrentActivity();
        } catch (Exception e) {
            // Any failure to look up the activity yields null, so the caller falls back to another
            // context.
            e.printStackTrace();
        }
        return activity;
    }

}
