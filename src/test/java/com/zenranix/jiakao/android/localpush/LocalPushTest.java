package com.zenranix.jiakao.android.localpush;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;
import android.widget.ListView;

import cn.callalin.android.saturn.topic.detail.TopicDetailActivity;

import com.zenranix.jiakao.android.ExamSkillActivity;
import com.zenranix.jiakao.android.R;
import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.data.UserSettings;
import com.zenranix.jiakao.android.jupiter.subject.SubjectManager;
import com.zenranix.jiakao.android.jupiter.subject.SubjectStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class LocalPushTest {

    private TimeZone savedZone;

    @Before
    public void saveZone() {
        savedZone = TimeZone.getDefault();
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(savedZone);
    }

    /** A time zone in which it is now hour:minute, so the push window can be tested at any hour. */
    private static void setLocalTime(int hour, int minute) {
        long day = DateUtils.DAY_IN_MILLIS;
        long offset = (hour * 60L + minute) * 60000L - System.currentTimeMillis() % day;
        while (offset > day / 2) {
            offset -= day;
        }
        while (offset <= -day / 2) {
            offset += day;
        }
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "LocalPushTest"));
    }

    @Test
    public void localPushFiresAtItsAlarmAndOpensTheArticle() {
        Application app = RuntimeEnvironment.getApplication();
        setLocalTime(16, 30);
        UserSettings settings = MyApplication.getInstance().getUserSettings();
        settings.setKemuStyle(3000);
        settings.save();
        AlarmScheduler.cancelAlarm(app);

        AlarmScheduler.schedule(app);
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).peekNextScheduledAlarm();
        assertEquals(DateUtils.MINUTE_IN_MILLIS, alarm.interval);
        shadowOf(alarmManager).fireAlarm(alarm);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LocalPushService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(LocalPushService.class, started).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        assertEquals(1, notifications.size());
        Notification notification = notifications.get(0);
        assertEquals("科目二倒车入库技巧", shadowOf(notification).getContentTitle().toString());
        // the only subject-two article is pushed: the subject moves on to three
        assertEquals(SubjectStatus.kemu3, SubjectManager.getSubjectStatus());

        // a second start in the same window pushes nothing: the next one is a day later
        manager.cancelAll();
        Robolectric.buildService(LocalPushService.class, started).create().startCommand(0, 3);
        assertEquals(0, shadowOf(manager).getAllNotifications().size());

        // tapping the notification opens the article
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        new LocalPushReceiver().onReceive(app, tap);
        Intent article = shadowOf(app).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(105L, article.getLongExtra("__topic_id__", 0));
    }

    @Test
    public void thePushedSubjectTwoArticleIsListedUnderSubjectTwo() {
        setLocalTime(16, 30);
        UserSettings settings = MyApplication.getInstance().getUserSettings();
        settings.setKemuStyle(3000);
        settings.save();
        SubjectManager.release();
        try {
            Robolectric.buildService(LocalPushService.class).create().startCommand(0, 1);
            // two built-in articles each, and the pushed one on top of subject two's
            ExamSkillActivity kemu2 = Robolectric.buildActivity(ExamSkillActivity.class,
                    new Intent().putExtra("kemu", 2)).setup().get();
            assertEquals(3, ((ListView) kemu2.findViewById(R.id.list_view)).getAdapter().getCount());
            ExamSkillActivity kemu3 = Robolectric.buildActivity(ExamSkillActivity.class,
                    new Intent().putExtra("kemu", 3)).setup().get();
            assertEquals(2, ((ListView) kemu3.findViewById(R.id.list_view)).getAdapter().getCount());
        } finally {
            SubjectManager.release();
        }
    }
}
