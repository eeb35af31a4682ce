/*
 * Decodes picture bitmaps on a background executor, scaling each one to the grid's item width. It
 * iterates over a snapshot of the adapter's list but writes the bitmaps into the shared
 * PictureItem objects. After each decoded picture it posts a NotifyDataTask, so the grid redraws
 * on the UI thread.
 */
package cn.callalin.android.mars.student.ui.adapters;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.mars.student.ui.image.ImageUtils;

import java.util.ArrayList;
import java.util.List;

class LoadBitmapTask implements Runnable {

    final PictureGridAdapter adapter;
    // Copied on the UI thread, where setPictures may refill the adapter's list while this runs
    final List<PictureGridAdapter.PictureItem> items;

    LoadBitmapTask(PictureGridAdapter adapter) {
        this.adapter = adapter;
        this.items = new ArrayList<>(adapter.dataList);
    }

    @Override
    public void run() {
        for (int i = 0; i < items.size(); i++) {
            // Only type 0 entries are pictures. The add item has no path and is skipped.
            if (items.get(i).type == 0) {
                items.get(i).bitmap = ImageUtils.loadScaledBitmap(
                        items.get(i).path, (int) adapter.gridView.getItemWidth());
                ActivityTracker.postOnUiThread(new NotifyDataTask(this));
            }
        }
    }
}
