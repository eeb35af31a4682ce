package com.zenranix.jiakao.android.utils;

import android.graphics.Bitmap;

import cn.callalin.android.core.utils.BitmapUtils;

/**
 * 图片工具：按显示框大小读取本地图片
 */
public class ImageUtils {

    /**
     * 读取本地图片并缩小到能放进 widthDp x heightDp 的框里（框的左右各留 paddingHorizontalDp/2、上下各留
     * paddingVerticalDp/2），保持宽高比；图片比框小时原样返回。读不出图片时抛出 IllegalArgumentException
     */
    public static Bitmap loadScaledBitmap(String path, float widthDp, float heightDp,
                                          int paddingHorizontalDp, int paddingVerticalDp) {
        int maxWidth = Math.max(1, Math.round(AppHelper.dpToPx(widthDp - paddingHorizontalDp)));
        int maxHeight = Math.max(1, Math.round(AppHelper.dpToPx(heightDp - paddingVerticalDp)));

        Bitmap bitmap = BitmapUtils.decodeFile(path, maxWidth, maxHeight);
        if (bitmap == null) {
            throw new IllegalArgumentException("Cannot read image: " + path);
        }
        return bitmap;
    }
}
