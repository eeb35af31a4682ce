package cn.callalin.android.core.message_popup;

import android.app.Activity;

import cn.callalin.android.core.utils.MiscUtils;

class CheckMessageThread extends Thread {
    final MessageCenter center;
    final Activity activity;

    CheckMessageThread(MessageCenter center, Activity activity) {
        this.center = center;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Waits 5000 ms before the check; only this thread is blocked.
        MiscUtils.sleep(5000);
        center.checkMessage(activity);
    }
}
