package cn.callalin.android.downloadmanager.gamecenter.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.callalin.android.downloadmanager.gamecenter.GameDownloadManager;

/**
 * 系统装好、卸载、更新应用后告诉GameDownloadManager（它只理会正在安装的那个游戏的包名）。
 * 更新时系统先发带EXTRA_REPLACING的卸载和安装，再发PACKAGE_REPLACED，只按后者算。
 */
public class PackageChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        String packageName = data != null ? data.getSchemeSpecificPart() : null;
        boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        String action = intent.getAction();
        if (Intent.ACTION_PACKAGE_ADDED.equals(action) && !replacing) {
            GameDownloadManager.getInstance().onPackageInstalled(packageName);
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action) && !replacing) {
            GameDownloadManager.getInstance().onPackageRemoved(packageName);
        } else if (Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
            GameDownloadManager.getInstance().onPackageUpdated(packageName);
        }
    }
}
