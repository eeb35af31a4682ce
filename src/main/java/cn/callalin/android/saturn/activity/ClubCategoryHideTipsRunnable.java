/*
 * Hides the category screen's loading tips view; it is posted to the UI thread after a fetch ends,
 * on success or failure.
 */
package cn.callalin.android.saturn.activity;

class ClubCategoryHideTipsRunnable implements Runnable {

    final ClubCategoryLoadRunnable task;

    ClubCategoryHideTipsRunnable(ClubCategoryLoadRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.clubCategoryActivity.loadingTipsView.hide();
    }
}
