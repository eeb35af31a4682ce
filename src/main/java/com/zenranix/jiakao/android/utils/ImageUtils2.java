package com.zenranix.jiakao.android.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片工具：按显示框大小读取本地图片
 */
public class ImageUtils2 {

    /**
     * 读取本地图片并缩小到能放进 widthDp x heightDp 的框里（框的左右各留 paddingHorizontalDp/2、上下各留
     * paddingVerticalDp/2），保持宽高比；图片比框小时原样返回。读不出图片时为 null
     */
    public static Bitmap loadScaledBitmap(String path, float widthDp, float heightDp,
                                          int paddingHorizontalDp, int paddingVerticalDp) {
        int maxWidth = Math.max(1, Math.round(AppHelper.dpToPx(widthDp - paddingHorizontalDp)));
        int maxHeight = Math.max(1, Math.round(AppHelper.dpToPx(heightDp - paddingVerticalDp)));

        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        // 先按 2 的幂取样读小一些，省内存
        int sampleSize = 1;
        while (bounds.outWidth / (sampleSize * 2) >= maxWidth && bounds.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        if (scale >= 1) {
            return bitmap;
        }
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }
}
