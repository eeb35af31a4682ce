/*
 * Shows when the current car style was last synced, with the day and the time in two labels. The
 * day is formatted as month and day, and the time as 24-hour hour and minute. If no sync is
 * recorded, the day label shows a never-synced notice and the time label is hidden.
 */
package com.zenranix.jiakao.android;

import android.view.View;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.synchronization.SyncManager;

import com.zenranix.jiakao.android.utils.AppHelper;

import java.util.Date;

class SyncTimeRunnable implements Runnable {
    final SyncActivity activity;

    SyncTimeRunnable(SyncActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Date date = SyncManager.getInstance().getLastSyncDate(AppHelper.currentCarStyle());
        activity.syncTitleText.setVisibility(View.VISIBLE);
        if (date != null) {
            String dayText = MiscUtils.formatDate(date, "MM月dd日");
            String hourText = MiscUtils.formatDate(date, "HH:mm");
            activity.timeDayText.setText(dayText);
            activity.timeHourText.setText(hourText);
        } else {
            activity.timeDayText.setText("从未同步数据");
            activity.timeHourText.setVisibility(View.GONE);
        }
    }
}
