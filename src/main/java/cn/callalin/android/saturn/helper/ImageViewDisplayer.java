/*
 * Bitmap displayer bound to one ImageView: whatever ImageAware and source the loader passes, the
 * decoded bitmap is set directly on the view captured at construction, with no animation or
 * transformation.
 */
package cn.callalin.android.saturn.helper;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

final class ImageViewDisplayer implements BitmapDisplayer {
    final ImageView imageView;

    ImageViewDisplayer(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        imageView.setImageBitmap(bitmap);
    }
}
