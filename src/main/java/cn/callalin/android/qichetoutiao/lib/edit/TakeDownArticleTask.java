package cn.callalin.android.qichetoutiao.lib.edit;

import android.app.ProgressDialog;

import cn.callalin.android.qichetoutiao.lib.ArticleManager;
import cn.callalin.android.qichetoutiao.lib.api.EditToutiaoArticleApi;

/**
 * Takes the article down (in the background); its cached details go too. The progress dialog is
 * dismissed and the outcome told in a toast.
 */
final class TakeDownArticleTask implements Runnable {
    final long articleId;
    final ProgressDialog progressDialog;

    TakeDownArticleTask(long articleId, ProgressDialog progressDialog) {
        this.articleId = articleId;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        EditToutiaoArticleApi api = new EditToutiaoArticleApi();
        try {
            api.takeDown(articleId);
            ArticleManager.getInstance().invalidateArticle(articleId);
            EditHelper.dismissDialogOnUi(progressDialog);
            EditHelper.showToastOnUi("下架成功!");
        } catch (Exception e) {
            EditHelper.dismissDialogOnUi(progressDialog);
            EditHelper.showToastOnUi(api.hasNotLogin ? "下架失败，请先登录~" : "下架失败~");
        }
    }
}
