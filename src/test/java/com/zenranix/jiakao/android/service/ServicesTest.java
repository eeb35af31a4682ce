package com.zenranix.jiakao.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.download.DownloadTestSupport;

import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.data.UserSettings;
import com.zenranix.jiakao.android.data.VideoDownload;
import com.zenranix.jiakao.android.jupiter.subject.SubjectManager;
import com.zenranix.jiakao.android.jupiter.subject.SubjectStatus;
import com.zenranix.jiakao.android.localpush.AlarmScheduler;
import com.zenranix.jiakao.android.stat.VideoDownloadDb;
import com.zenranix.jiakao.android.utils.SubjectUtils;
import com.zenranix.jiakao.android.vip.VipUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    @Test
    public void kemuChangeMovesTheSubjectAndTheLocalPushAlarm() {
        Application app = RuntimeEnvironment.getApplication();
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        UserSettings settings = MyApplication.getInstance().getUserSettings();
        AlarmScheduler.cancelAlarm(app);
        Robolectric.buildService(KemuChangeMonitorService.class).create().startCommand(0, 1);

        // the user switches the home page to subject two
        settings.setKemuStyle(3000);
        settings.save();
        assertEquals(SubjectStatus.kemu2, SubjectManager.getSubjectStatus());
        assertNotNull(shadowOf(alarmManager).peekNextScheduledAlarm());

        // and then to subject four: no more local push
        settings.setKemuStyle(UserSettings.KEMU_FOUR);
        settings.save();
        assertEquals(SubjectStatus.kemu4, SubjectManager.getSubjectStatus());
        assertNull(shadowOf(alarmManager).peekNextScheduledAlarm());
    }

    @Test
    public void vipRemindNotifiesOnlyAVipUserOnceADay() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        Robolectric.buildService(VIPRemindService.class).create().startCommand(0, 1);
        assertEquals(0, shadowOf(manager).getAllNotifications().size());

        // the server said this subject-one user is VIP
        VipUtils.saveSmallKemu1Vip(app, true);
        Robolectric.buildService(VIPRemindService.class).create().startCommand(0, 2);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        assertEquals(1, notifications.size());
        assertEquals("VIP模拟考试提醒", shadowOf(notifications.get(0)).getContentTitle().toString());
        assertTrue(VipUtils.getLastVipExamRemindTime(app) > 0);

        manager.cancelAll();
        Robolectric.buildService(VIPRemindService.class).create().startCommand(0, 3);
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void downloadedVideoIsExtractedForThePlayer() throws Exception {
        DownloadTestSupport.setStatic(VideoDownloadDb.class, "instance", null);
        Application app = RuntimeEnvironment.getApplication();
        VideoDownload download = new VideoDownload();
        download.setKey("kemuer_1");
        download.setDownloadStatus(32);
        VideoDownloadDb.getInstance().insert(download);
        File temp = DisplayUtils.getStorageFile("kemuer_1.temp");
        FileOutputStream out = new FileOutputStream(temp);
        out.write(new byte[]{1, 2, 3});
        out.close();

        DownloadMonitorService.extractVideo(app, 7L, temp.getPath());
        File video = new File(SubjectUtils.getVideoDir(SubjectUtils.VideoType.SUBJECT_TOW_VIDEO), "kemuer_1.mp4");
        assertEquals(3, video.length());
        assertFalse(temp.exists());
        assertEquals(512, VideoDownloadDb.getInstance().getByKey("kemuer_1").getDownloadStatus());
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        Intent done = broadcasts.get(broadcasts.size() - 1);
        assertEquals("com.zenranix.jiakao.android.ACTION_EXTRACTED_SUCCESS", done.getAction());
        assertEquals(7L, done.getLongExtra("download_id", 0));

        // a file that is no known video fails
        DownloadMonitorService.extractVideo(app, 8L, DisplayUtils.getStorageFile("unknown.temp").getPath());
        broadcasts = shadowOf(app).getBroadcastIntents();
        assertEquals("com.zenranix.jiakao.android.ACTION_EXTRACTED_FAILED", broadcasts.get(broadcasts.size() - 1).getAction());
    }
}
