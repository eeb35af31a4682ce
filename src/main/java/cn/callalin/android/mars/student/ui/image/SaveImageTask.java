/*
 * Background job queued by ImageUtils.saveImage. It writes one bitmap to filePath with
 * compressToFile, recycles the bitmap, and reports the result with a toast.
 */
package cn.callalin.android.mars.student.ui.image;

import android.graphics.Bitmap;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.ui.DialogHelper;
import cn.callalin.android.mars.student.ui.config.ImageOptions;

import java.io.File;

final class SaveImageTask implements Runnable {

    final String filePath;
    final String format;
    final Bitmap bitmap;
    final String name;

    SaveImageTask(String filePath, String format, Bitmap bitmap, String name) {
        this.filePath = filePath;
        this.format = format;
        this.bitmap = bitmap;
        this.name = name;
    }

    @Override
    public void run() {
        boolean result = ImageUtils.compressToFile(filePath, format, bitmap);
        // The bitmap is recycled whether or not the write worked, so the task owns it and nothing
        // may reuse it afterwards.
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        if (result) {
            // On success the message shows ImageOptions' cache directory plus the file name, not
            // filePath, and goes through the main-thread toast helper.
            DialogHelper.showToastOnMainThread(ActivityTracker.getCurrentActivity(),
                    "" + ImageOptions.getImageCacheDir() + File.separator + name);
        } else {
            DialogHelper.showToast("");
        }
    }

}
