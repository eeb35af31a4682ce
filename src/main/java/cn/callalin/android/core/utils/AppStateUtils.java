package cn.callalin.android.core.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import cn.callalin.android.core.config.ActivityTracker;

import java.util.List;

/**
 * 应用前后台状态
 */
public class AppStateUtils {

    /**
     * 本进程是否在前台
     */
    public static boolean isAppForeground() {
        Context context = ActivityTracker.getContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * 把应用的任务栈带到前台（没有任务时启动应用）
     */
    public static void setAppForeground() {
        Context context = ActivityTracker.getContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(intent);
    }
}
