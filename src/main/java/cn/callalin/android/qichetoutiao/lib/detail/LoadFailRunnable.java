/*
 * Shows a fixed load failure toast; unlike ArticleNotFoundRunnable, it leaves the activity open.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

class LoadFailRunnable implements Runnable {
    final NewsDetailsActivity activity;

    LoadFailRunnable(NewsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.showToast("文章加载失败");
    }
}
