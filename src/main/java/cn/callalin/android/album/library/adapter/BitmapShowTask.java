/*
 * Applies a loaded thumbnail on the UI thread, skipping a null bitmap and any row whose image tag
 * no longer matches the loaded path because the row was rebound.
 */
package cn.callalin.android.album.library.adapter;

import android.graphics.Bitmap;

class BitmapShowTask implements Runnable {
    final BitmapLoadThread loadThread;
    final Bitmap bitmap;

    BitmapShowTask(BitmapLoadThread thread, Bitmap bitmap) {
        this.loadThread = thread;
        this.bitmap = bitmap;
    }

    public void run() {
        if (bitmap != null && loadThread.path.equals(loadThread.holder.ivImage.getTag().toString())) {
            loadThread.holder.ivImage.setImageBitmap(bitmap);
        }
    }
}
