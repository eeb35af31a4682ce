/*
 * Resolves the article's source id, then reports a bug against that id with the given reason and
 * detail through EditCaibianArticleApi. Afterwards it dismisses the progress dialog and toasts the
 * outcome.
 */
package cn.callalin.android.qichetoutiao.lib.edit;

import android.app.ProgressDialog;

import cn.callalin.android.qichetoutiao.lib.api.EditCaibianArticleApi;
import cn.callalin.android.qichetoutiao.lib.api.EditToutiaoArticleApi;

/**
 * 上报文章
 */
final class ReportArticleTask implements Runnable {
    final long articleId;
    final String reason;
    final String detail;
    final ProgressDialog progressDialog;

    ReportArticleTask(long articleId, String reason, String detail, ProgressDialog progressDialog) {
        this.articleId = articleId;
        this.reason = reason;
        this.detail = detail;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        try {
            // The looked-up id goes straight into the report call. An exception from either the
            // lookup or the report reaches the catch, which still dismisses the dialog.
            long sourceArticleId = new EditToutiaoArticleApi().getSourceArticleId(articleId);
            boolean success = new EditCaibianArticleApi().reportBug(sourceArticleId, reason, detail);
            EditHelper.dismissDialogOnUi(progressDialog);
            EditHelper.showToastOnUi(success ? "上报成功!" : "上报失败~");
        } catch (Exception e) {
            EditHelper.dismissDialogOnUi(progressDialog);
            EditHelper.showToastOnUi("上报失败~");
        }
    }
}
