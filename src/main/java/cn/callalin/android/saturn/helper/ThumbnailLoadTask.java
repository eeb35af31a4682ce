/*
 * Decodes a draft image from its local path at the requested size and passes the bitmap to
 * ThumbnailSetTask on the UI thread; ImageLoaderHelper submits it via ActivityTracker.execute. The
 * view field is read later by the set task.
 */
package cn.callalin.android.saturn.helper;

import android.graphics.Bitmap;
import android.widget.ImageView;

import cn.callalin.android.album.library.util.BitmapDecoder;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.saturn.db.entity.DraftImageEntity;

final class ThumbnailLoadTask implements Runnable {
    final DraftImageEntity entity;
    final int reqWidth;
    final int reqHeight;
    final ImageView imageView;

    ThumbnailLoadTask(DraftImageEntity entity, int reqWidth, int reqHeight, ImageView imageView) {
        this.entity = entity;
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        // Decoding happens here so the set task only has to assign the result, and the view is
        // touched only on the UI thread.
        Bitmap bitmap = BitmapDecoder.decode(entity.getImagePath(), reqWidth, reqHeight);
        ActivityTracker.postOnUiThread(new ThumbnailSetTask(this, bitmap));
    }
}
