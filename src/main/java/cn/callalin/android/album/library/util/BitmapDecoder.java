package cn.callalin.android.album.library.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.callalin.android.album.library.model.ImageData;

/**
 * Decodes image files scaled down to the size they are shown at (sizes in pixels): the file is
 * read at the largest power-of-two reduction that still covers the requested size, so a large photo
 * never takes its full size in memory. Every method gives null when the file can't be decoded.
 */
public class BitmapDecoder {

    /** A grid or album thumbnail that covers size × size. */
    public static Bitmap decodeThumbnail(String path, int size) {
        return decode(path, size, size);
    }

    /** An image for a full-screen page: it covers the screen's height in both directions. */
    public static Bitmap decode(ImageData imageData, int screenHeight) {
        return decode(imageData.getPath(), screenHeight, screenHeight);
    }

    /** An image as wide as the given width (the height isn't limited). */
    public static Bitmap getBitmap(String path, int width) {
        return decode(path, width, 0);
    }

    /**
     * An image that covers reqWidth × reqHeight; 0 leaves that side unlimited. Example: a 4000 ×
     * 3000 photo for 1000 × 1000 is read at a quarter, 1000 × 750.
     */
    public static Bitmap decode(String path, int reqWidth, int reqHeight) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        while (covers(options.outWidth / (sampleSize * 2), reqWidth)
                && covers(options.outHeight / (sampleSize * 2), reqHeight)
                && (reqWidth > 0 || reqHeight > 0)) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    private static boolean covers(int size, int required) {
        return required <= 0 || size >= required;
    }
}
