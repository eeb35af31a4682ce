/*
 * Runnable that DialogHelper runs on the UI thread. It calls the given dialog task, stores the
 * result in slot 0 of the shared array, and then releases the latch the calling thread waits on.
 */
package cn.callalin.android.core.ui;

import android.app.Dialog;

import cn.callalin.android.core.utils.LogUtils;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

final class DialogWaitTask implements Runnable {
    final Dialog[] dialogs;
    final Callable callable;
    final CountDownLatch latch;

    DialogWaitTask(Dialog[] dialogs, Callable callable, CountDownLatch latch) {
        this.dialogs = dialogs;
        this.callable = callable;
        this.latch = latch;
    }

    @Override
    public void run() {
        try {
            dialogs[0] = (Dialog) callable.call();
        } catch (Exception e) {
            LogUtils.d("默认替换", e);
        }
        // Outside the try, so the waiting thread is released even when the task throws, leaving
        // slot 0 null.
        latch.countDown();
    }
}
