/*
 * Merges a loaded photo page into the viewer on the UI thread. It replaces the total count and the
 * cursor, appends the new photos, redraws the index label and refreshes the pager.
 */
package cn.callalin.android.saturn.activity;

import java.util.List;

class LoadMoreResultRunnable implements Runnable {

    final LoadMorePhotosRunnable loadTask;
    final ShowPhotoActivity.PhotoPageResult loadResult;

    LoadMoreResultRunnable(LoadMorePhotosRunnable loadTask, ShowPhotoActivity.PhotoPageResult loadResult) {
        this.loadTask = loadTask;
        this.loadResult = loadResult;
    }

    @Override
    public void run() {
        try {
            List<ShowPhotoActivity.PhotoData> dataList = loadResult.getPhotoList();
            // Count and cursor are set before the append and index update, so the label redrawn
            // below already shows the new total.
            loadTask.photoActivity.dataSize = loadResult.getCount();
            loadTask.photoActivity.cursor = loadResult.getCursor();
            loadTask.photoActivity.dataList.addAll(dataList);
            loadTask.photoActivity.updatePageIndex(loadTask.photoActivity.currentPosition);
            loadTask.photoActivity.pagerAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Clearing loadingMore in finally lets the next page be requested even if the merge
            // throws.
            loadTask.photoActivity.loadingMore = false;
        }
    }
}
