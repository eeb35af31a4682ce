/*
 * Static image helpers. saveImage loads a URL synchronously through the app image loader and
 * queues a SaveImageTask on ActivityTracker's executor, which writes the file through
 * compressToFile. Other helpers toggle an animated progress view and crop bitmaps to a square.
 * saveImage only shows a toast unless storageReady is true, and it writes into PATH, so callers
 * must set both public static fields first.
 */
package cn.callalin.android.mars.student.ui.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.ui.DialogHelper;
import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.FileNameUtils;
import cn.callalin.android.mars.student.ui.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageUtils {

    /**
     * The path is built from the app's package name once, when the class loads.
     */
    public static final String appDataDir = "/Android/data/" + ActivityTracker.getPackageName() + "/";

    public static final String picturesDir = appDataDir + "pictures";

    public static String PATH = "";

    public static boolean storageReady = false;

    public static void saveImage(String url) {
        if (storageReady) {
            String fPath = PATH + File.separator;
            File dirFile = new File(fPath);
            if (!dirFile.exists()) {
                // mkdir creates only the last directory level, so PATH's parent folders must
                // already exist.
                dirFile.mkdir();
            }
            String ext = "jpg";
            // With a "!" suffix, the extension is taken between the last dot before it and the
            // "!". For example, "a.png!thumb" gives "png". If there is no dot, lastIndexOf returns
            // -1, the whole prefix is taken, and the length check then falls back to "jpg".
            int index = url.lastIndexOf("!");
            if (index > -1) {
                ext = url.substring(url.lastIndexOf(".", index) + 1, index);
                if (ext.length() > 4) {
                    ext = "jpg";
                }
            } else {
                int dotIndex = url.lastIndexOf(".");
                if (dotIndex != -1) {
                    // Without "!", everything after the last dot is used and is not
                    // length-checked, so "a.jpeg" gives "jpeg".
                    ext = url.substring(dotIndex + 1);
                }
            }
            final String fileName = FileNameUtils.fromUrl(url) + "." + ext;
            fPath = fPath + fileName;
            // loadImageSync blocks the calling thread until the image loads or fails.
            Bitmap image = AppUtils.getImageLoader().loadImageSync(url);
            if (image != null) {
                // Writing the file happens on the executor; the toast shown on the null branch
                // comes straight from this thread.
                ActivityTracker.execute(new SaveImageTask(fPath, ext, image, fileName));
            } else {
                DialogHelper.showToast("~_~ 图片下载失败 ");
            }
        } else {
            DialogHelper.showToast("");
        }
    }

    static boolean compressToFile(String path, String ext, Bitmap image) {
        boolean result = false;
        if (image != null) {
            // Only "jpg", in any letter case, gives JPEG. Every other extension, including "jpeg",
            // is written as PNG.
            Bitmap.CompressFormat format = "jpg".equalsIgnoreCase(ext) ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
            OutputStream out = null;
            try {
                out = new FileOutputStream(path);
                result = image.compress(format, 100, out);
            } catch (FileNotFoundException e) {
                // Returns false when the file cannot be opened. A failure while closing the stream
                // is ignored.
                result = false;
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        // no op
                    }
                }
            }
        }
        return result;
    }

    public static void showProgress(View progressBarContainer) {
        if (progressBarContainer != null) {
            progressBarContainer.setVisibility(View.VISIBLE);
            // Expects the container's progress_bar ImageView to hold an AnimationDrawable; any
            // other drawable throws ClassCastException.
            AnimationDrawable drawableAnim = (AnimationDrawable) ((ImageView) progressBarContainer.findViewById(R.id.progress_bar)).getDrawable();
            drawableAnim.start();
        }
    }

    public static void hideProgress(View progressBarContainer) {
        if (progressBarContainer != null) {
            progressBarContainer.setVisibility(View.GONE);
            AnimationDrawable drawableAnim = (AnimationDrawable) ((ImageView) progressBarContainer.findViewById(R.id.progress_bar)).getDrawable();
            drawableAnim.stop();
        }
    }

    public static Bitmap loadScaledBitmap(String localPath, int size) {
        // decodeFile returns null for a missing or unreadable file, and that null is passed back
        // to the caller.
        Bitmap original = BitmapFactory.decodeFile(localPath);
        if (original == null) {
            return null;
        }
        return centerCrop(original, size);
    }

    /**
     * 裁剪图片
     */
    public static Bitmap centerCrop(Bitmap origin, int size) {
        // A null bitmap or a non-positive size gives null.
        if ((origin == null) || (size <= 0)) {
            return null;
        }
        int width = origin.getWidth();
        int height = origin.getHeight();
        // If either side is already no larger than size, the original comes back unchanged and may
        // not be square.
        if (width <= size || height <= size) {
            return origin;
        }
        Bitmap newBitmap = null;
        int targetWidth;
        int targetHeight;
        // The shorter side is scaled to size, and the longer side is scaled in proportion using
        // integer math. For example, 400x300 with size 100 gives 133x100. startX is then
        // (133-100)/2 = 16 and startY is 0, which yields a centered 100x100 crop.
        if (width > height) {
            targetHeight = size;
            targetWidth = size * Math.max(width, height) / Math.min(width, height);
        } else {
            targetWidth = size;
            targetHeight = size * Math.max(width, height) / Math.min(width, height);
        }
        Bitmap scaledBitmap = null;
        try {
            scaledBitmap = Bitmap.createScaledBitmap(origin, targetWidth, targetHeight, true);
        } catch (Exception e) {
            return null;
        }

        int startX = (targetWidth - size) / 2;
        int startY = (targetHeight - size) / 2;
        try {
            newBitmap = Bitmap.createBitmap(scaledBitmap, startX, startY, size, size);
            // On success both the scaled and the original bitmap are recycled, so callers must not
            // use origin afterwards. Any failure here gives null.
            scaledBitmap.recycle();
            origin.recycle();
        } catch (Exception e) {
            return null;
        }
        return newBitmap;
    }

}
