/*
 * Looks up the source article id for an article through EditToutiaoArticleApi and posts a
 * ShowSourceIdDialogTask to the UI thread with the result. It then dismisses the progress dialog
 * and shows a success or failure toast through the EditHelper UI-thread helpers. Both the normal
 * path and the exception path dismiss the progress dialog.
 */
package cn.callalin.android.qichetoutiao.lib.edit;

import android.app.Activity;
import android.app.ProgressDialog;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.qichetoutiao.lib.api.EditToutiaoArticleApi;

/**
 * 获取sourceId并展示
 */
final class FetchSourceIdTask implements Runnable {
    final long articleId;
    final Activity activity;
    final ProgressDialog progressDialog;

    FetchSourceIdTask(long articleId, Activity activity, ProgressDialog progressDialog) {
        this.articleId = articleId;
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        try {
            EditToutiaoArticleApi api = new EditToutiaoArticleApi();
            long sourceArticleId = api.getSourceArticleId(articleId);
            // Only a positive id counts as found. For example, 0 or -1 gives success false, and
            // the dialog task is still posted but shows nothing.
            boolean success = sourceArticleId > 0;
            ActivityTracker.postOnUiThread(new ShowSourceIdDialogTask(this, success, sourceArticleId));
            EditHelper.dismissDialogOnUi(progressDialog);
            EditHelper.showToastOnUi(success ? "获取成功!" : "获取失败~");
        } catch (Exception e) {
            // Any exception from creating the API or from the lookup lands here. No dialog task is
            // posted, and the user sees the failure toast.
            EditHelper.dismissDialogOnUi(progressDialog);
            EditHelper.showToastOnUi("获取失败~");
        }
    }
}
