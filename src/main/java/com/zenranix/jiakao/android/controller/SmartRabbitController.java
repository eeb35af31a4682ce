package com.zenranix.jiakao.android.controller;

import android.app.Activity;
import android.widget.Toast;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.MiscUtils;

import java.util.LinkedList;

/**
 * 小兔子提示：排队的提示语依次在当前页面上弹出，没有页面在前台时留到下一次 showPendingMessages
 */
public class SmartRabbitController {

    /**
     * 一条提示
     */
    public static class RabbitMessage {
        private String message;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    private final LinkedList<RabbitMessage> pending = new LinkedList<RabbitMessage>();

    /**
     * 加入一条提示，并在主线程上把排着的提示弹出
     */
    public void addMessage(RabbitMessage message) {
        if (message == null || MiscUtils.isEmpty(message.getMessage())) {
            return;
        }
        synchronized (pending) {
            pending.add(message);
        }
        ActivityTracker.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                showPendingMessages();
            }
        });
    }

    /**
     * 在前台页面上依次弹出排着的提示，返回弹出的条数
     */
    public int showPendingMessages() {
        Activity activity = ActivityTracker.getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return 0;
        }
        int shown = 0;
        while (true) {
            RabbitMessage message;
            synchronized (pending) {
                message = pending.poll();
            }
            if (message == null) {
                return shown;
            }
            Toast.makeText(activity, message.getMessage(), Toast.LENGTH_LONG).show();
            shown++;
        }
    }

    public int getPendingCount() {
        synchronized (pending) {
            return pending.size();
        }
    }
}
