/*
 * Singleton that drives update checks. The public entry points schedule AutoCheckTask or
 * ManualCheckTask through ActivityTracker.execute. Those tasks call needsUpdate on the fetched
 * info; when it returns true, showUpdateInfo posts a ShowUpdateTask to the UI thread, which opens
 * the update screen on the current activity. The manager keeps no per-check state.
 */
package cn.callalin.android.core.update;

import android.app.Activity;
import android.app.ProgressDialog;

import cn.callalin.android.core.activity.UpdateInfoActivity;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.ui.DialogHelper;
import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.LogUtils;

/**
 * 应用更新管理器
 */
public class UpdateManager {

    static final String TAG = UpdateManager.class.getSimpleName();

    private static final UpdateManager INSTANCE = new UpdateManager();

    private UpdateManager() {
    }

    public static UpdateManager getInstance() {
        return INSTANCE;
    }


    /**
     * 显示检查更新对话框
     *
     * @param activity 检查更新的上下文
     */
    public void checkUpdateWithDialog(Activity activity) {
        // The dialog is shown here, before the task is queued, and ManualCheckTask dismisses it
        // when it finishes.
        final ProgressDialog progressDialog = DialogHelper.showProgressDialog(activity, "正在检查更新,请稍侯...");

        // 执行检查更新逻辑
        ActivityTracker.execute(new ManualCheckTask(this, activity, progressDialog));
    }

    /**
     * 静默检查更新任务
     */
    public void checkUpdateSilently() {
        ActivityTracker.execute(new AutoCheckTask(this));
    }


    /**
     * Returns true only for non-null info whose version is strictly greater than the installed
     * version name. Equal versions, an older server version and null info all give false.
     */
    final boolean needsUpdate(CheckUpdateInfo checkUpdateInfo) {
        boolean result = false;


        if (checkUpdateInfo != null) {
            AppVersion myVersion = new AppVersion(AppUtils.getVersionName()); // 获取本地版本号
            AppVersion newVersion = new AppVersion(checkUpdateInfo.getVersion());

            LogUtils.i("jdoe", "myVersion=" + myVersion + ",newVersion=" + newVersion);

            if (myVersion.compareWith(newVersion) < 0) {
                result = true;
            } else {
                LogUtils.i("jdoe", "服务器返回的版本号不比我方大");
            }
        }

        return result;
    }


    final void showUpdateInfo(CheckUpdateInfo checkUpdateInfo) {
        // 在主线程打开更新信息界面
        ActivityTracker.postOnUiThread(new ShowUpdateTask(this, checkUpdateInfo));
    }

    final void openUpdateActivity(CheckUpdateInfo checkUpdateInfo) {
        // When there is no current activity, the update screen is skipped without any notice.
        Activity uiActivity = ActivityTracker.getCurrentActivity();
        if (uiActivity != null) {
            UpdateInfoActivity.show(uiActivity, checkUpdateInfo);
        }
    }

}
