/*
 * Fetches club categories on the calling thread and hands the results to the UI thread through
 * runnables. On success it posts the append and then the hiding of the loading tips. On failure it
 * posts the hiding and then an error tip. Both paths share one tips view, so the posting order
 * decides what stays on screen.
 */
package cn.callalin.android.saturn.activity;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.api.data.list.ClubCategoryListJsonData;
import cn.callalin.android.saturn.helper.ExceptionReporter;

import java.util.List;

class ClubCategoryLoadRunnable implements Runnable {

    final ClubCategoryActivity clubCategoryActivity;

    ClubCategoryLoadRunnable(ClubCategoryActivity activity) {
        this.clubCategoryActivity = activity;
    }

    @Override
    public void run() {
        try {
            // Any exception thrown by the fetch or by the two posts leads to the error branch.
            List<ClubCategoryListJsonData> categoryList = clubCategoryActivity.categoryApi.fetchCategories();
            ActivityTracker.postOnUiThread(new ClubCategoryAddRunnable(this, categoryList));
            ActivityTracker.postOnUiThread(new ClubCategoryHideTipsRunnable(this));
        } catch (Exception e) {
            String errorMessage = ExceptionReporter.getMessage(e);
            // A null or empty message falls back to a fixed network-error text, so the tip is
            // never blank.
            if (MiscUtils.isEmpty(errorMessage)) {
                errorMessage = "网络不给力兮";
            }
            // The hide runnable is posted after the add runnable, or before the error runnable so the error stays visible.
            ActivityTracker.postOnUiThread(new ClubCategoryHideTipsRunnable(this));
            ActivityTracker.postOnUiThread(new ClubCategoryErrorRunnable(this, errorMessage));
        }
    }
}
