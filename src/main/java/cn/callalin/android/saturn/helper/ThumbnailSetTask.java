/*
 * Runs on the UI thread after a thumbnail decode and sets the bitmap on the load task's view,
 * whatever the decoder returned.
 */
package cn.callalin.android.saturn.helper;

import android.graphics.Bitmap;

class ThumbnailSetTask implements Runnable {
    final ThumbnailLoadTask loadTask;
    final Bitmap bitmap;

    ThumbnailSetTask(ThumbnailLoadTask loadTask, Bitmap bitmap) {
        this.loadTask = loadTask;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        loadTask.imageView.setImageBitmap(bitmap);
    }
}
