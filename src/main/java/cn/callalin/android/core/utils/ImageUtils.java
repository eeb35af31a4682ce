package cn.callalin.android.core.utils;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 图片加载
 */
public class ImageUtils {

    public static ImageLoader getImageLoader() {
        return AppUtils.getImageLoader();
    }
}
