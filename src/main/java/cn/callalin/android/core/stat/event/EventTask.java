/*
 * Reports a single occurrence of an event with its label to the Baidu statistics service, after a
 * verbose log line, from StatTracker's executor.
 */
package cn.callalin.android.core.stat.event;

import android.content.Context;

import cn.callalin.android.core.utils.LogUtils;

import com.baidu.mobstat.StatService;

final class EventTask implements Runnable {
    final String eventId;
    final String label;
    final Context context;

    EventTask(String eventId, String label, Context context) {
        this.eventId = eventId;
        this.label = label;
        this.context = context;
    }

    @Override
    public void run() {
        LogUtils.v(StatTracker.TAG, "onEvent: " + eventId + "," + label);
        StatService.onEvent(context, eventId, label);
    }
}
