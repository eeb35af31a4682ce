/*
 * Second step of DeleteImageLoadRunnable, posted to the UI thread: it puts the decoded bitmap into
 * the PhotoView that the parent runnable holds.
 */
package cn.callalin.android.saturn.activity;

import android.graphics.Bitmap;

class DeleteImageBitmapRunnable implements Runnable {

    final DeleteImageLoadRunnable parent;
    final Bitmap bitmap;

    DeleteImageBitmapRunnable(DeleteImageLoadRunnable parent, Bitmap bitmap) {
        this.parent = parent;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        parent.photoView.setImageBitmap(bitmap);
    }
}
