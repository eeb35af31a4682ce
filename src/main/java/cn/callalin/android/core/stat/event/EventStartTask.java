/*
 * Reports the start of a timed event to the Baidu statistics service from StatTracker's executor,
 * logging the id and label first; the matching end call uses the same event id and label.
 */
package cn.callalin.android.core.stat.event;

import android.content.Context;

import cn.callalin.android.core.utils.LogUtils;

import com.baidu.mobstat.StatService;

final class EventStartTask implements Runnable {
    final String eventId;
    final String label;
    final Context context;

    EventStartTask(String eventId, String label, Context context) {
        this.eventId = eventId;
        this.label = label;
        this.context = context;
    }

    @Override
    public void run() {
        LogUtils.v(StatTracker.TAG, "onEventStart: " + eventId + "," + label);
        StatService.onEventStart(context, eventId, label);
    }
}
