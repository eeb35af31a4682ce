/*
 * Runs on the UI thread to append fetched categories to the category adapter's list and then
 * redraw the list.
 */
package cn.callalin.android.saturn.activity;

import java.util.List;

class ClubCategoryAddRunnable implements Runnable {

    final ClubCategoryLoadRunnable task;
    final List categories;

    ClubCategoryAddRunnable(ClubCategoryLoadRunnable task, List categories) {
        this.task = task;
        this.categories = categories;
    }

    @Override
    public void run() {
        task.clubCategoryActivity.categoryAdapter.getDataList().addAll(categories);
        // Without this notify the list keeps showing the old rows.
        task.clubCategoryActivity.categoryAdapter.notifyDataSetChanged();
    }
}
