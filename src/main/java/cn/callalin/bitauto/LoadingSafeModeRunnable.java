package cn.callalin.bitauto;

import cn.callalin.android.core.utils.LogUtils;

/**
 * 后台任务：runSafely 抛出的异常只记日志，不让线程崩掉
 */
public abstract class LoadingSafeModeRunnable implements Runnable {

    @Override
    public final void run() {
        try {
            runSafely();
        } catch (Exception e) {
            LogUtils.w("bitauto", "background task failed: " + e.getMessage(), e);
        }
    }

    public abstract void runSafely();
}
