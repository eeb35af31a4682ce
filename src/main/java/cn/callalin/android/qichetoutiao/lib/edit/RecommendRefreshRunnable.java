/*
 * Wraps the recommend activity's reload call in a Runnable so it can be queued like any other
 * task.
 */
package cn.callalin.android.qichetoutiao.lib.edit;

class RecommendRefreshRunnable implements Runnable {
    final EditRecommendActivity activity;

    RecommendRefreshRunnable(EditRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.reload();
    }
}
