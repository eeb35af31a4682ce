/*
 * After the loader finishes, replaces the ImageView's content with a horizontally mirrored copy of
 * the loaded bitmap.
 */
package cn.callalin.android.qichetoutiao.lib.adapter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageFlipListener extends SimpleImageLoadingListener {

    final NewsListItemBuilder outer;

    ImageFlipListener(NewsListItemBuilder builder) {
        this.outer = builder;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);

        try {
            // Null bitmaps, non-ImageView targets and zero-size images are left as loaded.
            if ((loadedImage != null) && ((view instanceof ImageView))) {
                int w = loadedImage.getWidth();
                int h = loadedImage.getHeight();
                if ((w > 0) && (h > 0)) {
                    // A new RGB_565 target of the same size receives the mirrored image, dropping
                    // any alpha.
                    Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
                    Canvas canvas = new Canvas(bitmap);
                    Matrix matrix = new Matrix();
                    // mirror horizontally
                    matrix.postScale(-1.0F, 1.0F);
                    // The -1 x scale produces the mirror; filtering is on for smoother scaling.
                    Bitmap flipped = Bitmap.createBitmap(loadedImage, 0, 0, w, h, matrix, true);
                    canvas.drawBitmap(flipped, new Rect(0, 0, flipped.getWidth(), flipped.getHeight()), new Rect(0, 0, w, h), null);
                    ((ImageView) view).setImageBitmap(bitmap);
                    // The intermediate bitmap can be recycled once drawn into the target, which
                    // the ImageView keeps.
                    flipped.recycle();
                }
            }
        } catch (Exception e) {
        }
    }
}
