/*
 * Static entry points for article editing and reporting tools: long-press to open the editor,
 * report format errors, refresh an article, fetch ids and take articles down. Each network action
 * shows an indeterminate, cancelable ProgressDialog on the calling activity and hands a task to
 * ActivityTracker.execute. The error report runs in three steps: showErrorTypeDialog, then
 * ErrorTypeClickListener, then ErrorDescriptionClickListener, which calls reportFormatError.
 * dismissDialogOnUi and showToastOnUi let background code post a dialog dismissal or a toast onto
 * the UI thread.
 */
package cn.callalin.android.qichetoutiao.lib.edit;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.View;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.qichetoutiao.lib.UserConfig;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

public class EditHelper {
    /**
     * The long-press handler is attached only when UserConfig.isArticleFunctionForTest() is true;
     * otherwise the view's long-click behaviour is left as it was.
     */
    public static void setLongClickReport(String mixCode, final long articleId, View view) {
        if (UserConfig.isArticleFunctionForTest()) {
            final String fmixCode = mixCode;
            view.setOnLongClickListener(new LongClickReportListener(fmixCode, articleId));
        }
    }

    public static void reportArticleEntity(ArticleListEntity articleListEntity) {
        if (UserConfig.isArticleFunctionForTest()) {
            EditArticleActivity.handleArticleEntity(articleListEntity);
        }
    }

    /**
     * The runnable invalidates the cached article and then refetches it over the network, so it is
     * queued on the executor rather than run on the caller's thread.
     */
    public static void refreshArticle(final long articleId) {
        ActivityTracker.execute(new ReportArticleRunnable(articleId));
    }

    public static void showErrorTypeDialog(final Activity activity, final long articleId) {
        // The three items map by index to the type keys chosen in ErrorTypeClickListener: 0 is
        // content, 1 is title, 2 is relatedSeries.
        new AlertDialog.Builder(activity)
                .setTitle("选择错误类型")
                .setItems(new String[]{"内容格式错误", "标题错误", "相关车系错误"}, new ErrorTypeClickListener(activity, articleId))
                .setCancelable(true)
                .create()
                .show();
    }

    static void reportFormatError(final Activity activity, final long articleId, final String errorType, final String errorDescription) {
        // The final null means there is no cancel listener, so cancelling the dialog only hides it
        // and does not stop the queued task.
        final ProgressDialog progressDialog = ProgressDialog.show(activity, null, "正在上报格式错误....", true, true, null);
        ActivityTracker.execute(new ReportArticleTask(articleId, errorDescription, errorType, progressDialog));
    }

    public static void fetchSeriesId(final Activity activity, long articleId) {
        ProgressDialog dialog = ProgressDialog.show(activity, null, "正在获取采编id....", true, true, null);
        ActivityTracker.execute(new FetchSourceIdTask(articleId, activity, dialog));
    }

    public static void takeDownArticle(Activity activity, long articleId) {
        ProgressDialog progressDialog = ProgressDialog.show(activity, null, "正在下架文章....", true, true, null);
        ActivityTracker.execute(new TakeDownArticleTask(articleId, progressDialog));
    }

    static void dismissDialogOnUi(final ProgressDialog dialog) {
        ActivityTracker.postOnUiThread(new DismissDialogRunnable(dialog));
    }

    static void showToastOnUi(final String text) {
        ActivityTracker.postOnUiThread(new ToastRunnable(text));
    }
}
