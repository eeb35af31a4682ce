/*
 * Posted when an article cannot be shown: it shows a fixed toast message first and then finishes
 * the activity.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

class ArticleNotFoundRunnable implements Runnable {
    final NewsDetailsActivity activity;

    ArticleNotFoundRunnable(NewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.showToast("非常抱歉，暂时无法查看此文章。");
        this.activity.finish();
    }
}
