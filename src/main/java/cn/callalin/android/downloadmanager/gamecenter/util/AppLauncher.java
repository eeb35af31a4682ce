package cn.callalin.android.downloadmanager.gamecenter.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import cn.callalin.android.download.DownloadEntity;
import cn.callalin.android.downloadmanager.gamecenter.db.entity.TaskEntity;

import java.io.File;

/**
 * 游戏安装包和已装应用的工具：安装包路径、校验，包名，应用是否已装、打开应用，当前网络类型
 */
public class AppLauncher {

    private AppLauncher() {
    }

    /**
     * 任务的安装包路径：目录下的game_<gameId>.apk
     */
    public static String buildApkPath(String dir, TaskEntity taskEntity) {
        return new File(dir, "game_" + taskEntity.getGameId() + ".apk").getAbsolutePath();
    }

    /**
     * 包名为空或没有装时为false
     */
    public static boolean isInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 打开应用的启动页，应用没有启动页（或没装）时为false
     */
    public static boolean openApp(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /**
     * 下载完成的文件还在，且长度与下载到的长度相同
     */
    public static boolean isDownloadValid(DownloadEntity entity) {
        if (entity == null || TextUtils.isEmpty(entity.getStorePath())) {
            return false;
        }
        File file = new File(entity.getStorePath());
        return file.isFile() && file.length() > 0
                && (entity.getContentLength() <= 0 || file.length() == entity.getContentLength());
    }

    /**
     * 可以安装：下载已完成（32）且文件完好
     */
    public static boolean verifyApk(DownloadEntity entity) {
        return entity != null && entity.getDownloadStatus() == DownloadEntity.STATUS_SUCCESSFUL && isDownloadValid(entity);
    }

    /**
     * 当前连着的网络是否为这个类型（ConnectivityManager.TYPE_*，1是wifi）
     */
    public static boolean isNetworkType(Context context, int type) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected() && info.getType() == type;
    }

    /**
     * 安装包的包名，读不出时为null
     */
    public static String getPackageNameFromAPK(Context context, String apkPath) {
        if (context == null || TextUtils.isEmpty(apkPath) || !new File(apkPath).isFile()) {
            return null;
        }
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        return info != null ? info.packageName : null;
    }
}
