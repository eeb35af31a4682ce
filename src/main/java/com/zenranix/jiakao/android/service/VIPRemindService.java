package com.zenranix.jiakao.android.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.format.DateUtils;

import cn.callalin.android.synchronization.style.KemuStyle;

import com.zenranix.jiakao.android.R;
import com.zenranix.jiakao.android.utils.AppHelper;
import com.zenranix.jiakao.android.vip.VipPracticeList;
import com.zenranix.jiakao.android.vip.VipUtils;

/**
 * VIP 模拟考试提醒：当前科目（科目一或科目四）是 VIP、提醒开着（VipUtils.isVipExamRemind）、
 * 且离上次进 VIP 题库或上次提醒已满一天时，发一条通知，点开进 VIP 题库。提醒后记下时间。
 * 是否 VIP 只认服务器查询后记下的状态（VipUtils），默认不是。每次启动查一次就结束。
 */
public class VIPRemindService extends Service {

    private static final int NOTIFICATION_ID = 10001;
    private static final long REMIND_INTERVAL = DateUtils.DAY_IN_MILLIS;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (shouldRemind()) {
            showNotification();
            VipUtils.saveLastVipExamRemindTime(this);
            AppHelper.onEvent("VIP模拟考试提醒，显示通知");
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private boolean shouldRemind() {
        KemuStyle kemu = AppHelper.currentKemuStyle();
        boolean vip = (kemu == KemuStyle.KEMU_1 && VipUtils.isSmallKemu1Vip(this))
                || (kemu == KemuStyle.KEMU_4 && VipUtils.isSmallKemu4Vip(this));
        if (!vip || !VipUtils.isVipExamRemind(this)) {
            return false;
        }
        return System.currentTimeMillis() - VipUtils.getLastVipExamRemindTime(this) >= REMIND_INTERVAL;
    }

    private void showNotification() {
        Intent intent = new Intent(this, VipPracticeList.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder builder = new Notification.Builder(this);
        builder.setSmallIcon(R.drawable.jiakao_app_icon);
        builder.setAutoCancel(true);
        builder.setTicker("VIP模拟考试提醒");
        builder.setWhen(System.currentTimeMillis());
        builder.setContentTitle("VIP模拟考试提醒");
        builder.setContentText("今天还没做VIP模拟考试，去练一套吧");
        builder.setContentIntent(pendingIntent);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(NOTIFICATION_ID, builder.getNotification());
    }
}
