/*
 * Starts and stops a one-minute repeating wake-up alarm that launches LocalPushService. schedule
 * first reloads the subject status. It arms the alarm only in kemu2 or kemu3, and only once per
 * process because of the static flag. cancelAlarm removes the alarm and clears the flag. Both
 * methods build the same PendingIntent (same component, action and request code 0), which is what
 * lets the cancel match the alarm.
 */
package com.zenranix.jiakao.android.localpush;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.format.DateUtils;

import com.zenranix.jiakao.android.jupiter.subject.SubjectManager;
import com.zenranix.jiakao.android.jupiter.subject.SubjectStatus;

public class AlarmScheduler {

    /**
     * Held in memory only, so it is false again in a new process and the alarm is registered
     * again; the identical PendingIntent keeps that a single alarm.
     */
    private static boolean scheduled = false;

    public static void schedule(Context context) {
        // 获取最新的科目状态
        SubjectManager.setSubjectStatus(SubjectManager.loadSubjectStatus(false));
        if ((SubjectManager.getSubjectStatus().equals(SubjectStatus.kemu2) || SubjectManager.getSubjectStatus().equals(SubjectStatus.kemu3))
                && !scheduled) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intentService = new Intent(context, LocalPushService.class);
            PendingIntent pendingIntent;
            intentService.setAction(LocalPushService.class.getName());
            pendingIntent = PendingIntent.getService(context, 0, intentService, PendingIntent.FLAG_UPDATE_CURRENT);
            // The first run fires at once and then every minute after; the service checks the push
            // window and interval itself, so most runs push nothing.
            alarmManager.setRepeating(
                    AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime(),
                    DateUtils.MINUTE_IN_MILLIS * 1,
                    pendingIntent);
            scheduled = true;
        }
    }

    public static void cancelAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intentService = new Intent(context, LocalPushService.class);
        PendingIntent pendingIntent;
        intentService.setAction(LocalPushService.class.getName());
        pendingIntent = PendingIntent.getService(context, 0, intentService, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(pendingIntent);
        scheduled = false;
    }
}
