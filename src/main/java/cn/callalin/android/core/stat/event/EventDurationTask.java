/*
 * Reports one event whose duration, in milliseconds, was measured by the caller, to the Baidu
 * mobile statistics service, after logging the event id and label at verbose level. It runs on
 * StatTracker's single-thread executor.
 */
package cn.callalin.android.core.stat.event;

import android.content.Context;

import cn.callalin.android.core.utils.LogUtils;

import com.baidu.mobstat.StatService;

final class EventDurationTask implements Runnable {
    final String eventId;
    final String label;
    final Context context;
    final long durationMillis;

    EventDurationTask(String eventId, String label, Context context, long durationMillis) {
        this.eventId = eventId;
        this.label = label;
        this.context = context;
        this.durationMillis = durationMillis;
    }

    @Override
    public void run() {
        LogUtils.v(StatTracker.TAG, "onEventDuration: " + eventId + "," + label);
        StatService.onEventDuration(context, eventId, label, durationMillis);
    }
}
