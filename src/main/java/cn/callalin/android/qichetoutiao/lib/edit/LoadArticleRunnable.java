/*
 * Starts loading the activity's article on ApiExecutor, reading activity.articleId when the
 * runnable runs rather than when it is created.
 */
package cn.callalin.android.qichetoutiao.lib.edit;

import cn.callalin.android.core.api.async.ApiExecutor;

class LoadArticleRunnable implements Runnable {
    final EditArticleActivity activity;

    LoadArticleRunnable(EditArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ApiExecutor.execute(new EditArticleActivity.LoadArticleTask(activity, activity.articleId));
    }
}
