/*
 * Once a bitmap arrives, sets the ImageView's height so the image keeps its aspect ratio at the
 * screen width less 20 dp.
 */
package cn.callalin.android.qichetoutiao.lib.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.qichetoutiao.lib.util.DeviceUtils;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageHeightAdjustListener extends SimpleImageLoadingListener {
    final NewsListItemBuilder outer;

    ImageHeightAdjustListener(NewsListItemBuilder builder) {
        this.outer = builder;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if ((view != null) && ((view instanceof ImageView)) && (loadedImage != null) && (loadedImage.getWidth() > 0) && (loadedImage.getHeight() > 0)) {
            int w = DeviceUtils.getScreenWidth(ActivityTracker.getContext()) - MiscUtils.dipToPx(20);
            // Height scales with width: a 600x400 image at a target width of 1000 px gives 400 *
            // 1000 / 600 = 666 by integer division.
            int h = loadedImage.getHeight() * w / loadedImage.getWidth();
            if ((w > 0) && (h > 0)) {
                view.getLayoutParams().height = h;
                // Setting the same params object again makes the view lay out with the new height.
                view.setLayoutParams(view.getLayoutParams());
            }
        }
    }
}
