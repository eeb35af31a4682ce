/*
 * Loads the next page of photos off the UI thread from the provider, using the viewer's cursor and
 * the photos it already holds. It posts the result to the UI thread to be merged.
 */
package cn.callalin.android.saturn.activity;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.ui.DialogHelper;

class LoadMorePhotosRunnable implements Runnable {

    final ShowPhotoActivity photoActivity;
    final ShowPhotoActivity.PhotoDataProvider pagerAdapter;
    final int position;

    LoadMorePhotosRunnable(ShowPhotoActivity activity, ShowPhotoActivity.PhotoDataProvider adapter, int position) {
        this.photoActivity = activity;
        this.pagerAdapter = adapter;
        this.position = position;
    }

    @Override
    public void run() {
        try {
            ShowPhotoActivity.PhotoPageResult result = pagerAdapter.loadPhotoPage(photoActivity.cursor, position, photoActivity.getLoadedPhotos());
            ActivityTracker.postOnUiThread(new LoadMoreResultRunnable(this, result));
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the toast is the only report, and no result runnable is posted.
            DialogHelper.showToast("获取更多照片失败");
        } finally {
            // Runs on success and on failure, so the index display is refreshed either way.
            photoActivity.postDisplayInfo();
        }
    }

}
