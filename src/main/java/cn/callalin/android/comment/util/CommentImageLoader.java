/*
 * Shows images in ImageViews through the application's Universal Image Loader instance. Each
 * displayImage call builds fresh options: memory cache off, disk cache on, the default avatar
 * while loading, and a displayer that sets the bitmap directly.
 */
package cn.callalin.android.comment.util;

import android.widget.ImageView;

import cn.callalin.android.core.utils.AppUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import comment.android.mucang.cn.comment_core.R;

import java.util.HashMap;
import java.util.Map;

public class CommentImageLoader {

    private static Map<Integer, DisplayImageOptions> roundMapping = new HashMap<Integer, DisplayImageOptions>();

    public static void displayImage(ImageView imageView, String imageUrl) {
        getImageLoader().displayImage(imageUrl, imageView, getDisplayImageOptions());
    }

    public synchronized static ImageLoader getImageLoader() {
        return AppUtils.getImageLoader();
    }

    public static DisplayImageOptions getDisplayImageOptions() {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(false);
        builder.cacheOnDisk(true);
        builder.displayer(new SimpleBitmapDisplayer());
        // The placeholder appears only while loading; these options set no separate image for a
        // failed load.
        builder.showImageOnLoading(R.drawable.comment__generic_avatar_default);
        return builder.build();
    }
}
