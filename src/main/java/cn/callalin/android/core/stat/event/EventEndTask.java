/*
 * Reports the end of a timed event to the Baidu statistics service from StatTracker's executor,
 * logging the id and label first; it pairs with the start call made for the same event id and
 * label.
 */
package cn.callalin.android.core.stat.event;

import android.content.Context;

import cn.callalin.android.core.utils.LogUtils;

import com.baidu.mobstat.StatService;

final class EventEndTask implements Runnable {
    final String eventId;
    final String label;
    final Context context;

    EventEndTask(String eventId, String label, Context context) {
        this.eventId = eventId;
        this.label = label;
        this.context = context;
    }

    @Override
    public void run() {
        LogUtils.v(StatTracker.TAG, "onEventEnd: " + eventId + "," + label);
        StatService.onEventEnd(context, eventId, label);
    }
}
