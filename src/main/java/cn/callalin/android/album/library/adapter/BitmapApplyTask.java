/*
 * Runs on the UI thread to put a decoded page bitmap on its PhotoView, but only while the view's
 * tag still equals the image path; it then tags the view TRUE so destroyItem will recycle the
 * bitmap.
 */
package cn.callalin.android.album.library.adapter;

import android.graphics.Bitmap;

class BitmapApplyTask implements Runnable {
    final ImagePagerAdapter.ImageLoadTask task;
    final Bitmap bitmap;

    BitmapApplyTask(ImagePagerAdapter.ImageLoadTask loadTask, Bitmap bitmap) {
        this.task = loadTask;
        this.bitmap = bitmap;
    }

    public void run() {
        if (task.imageView != null && task.imageView.getTag().toString().equals(task.imageData.getPath())) {
            task.imageView.setImageBitmap(bitmap);
            task.imageView.setTag(true);
        }
    }
}
