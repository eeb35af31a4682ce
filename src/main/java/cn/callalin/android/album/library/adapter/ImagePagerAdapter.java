/*
 * Pages full-screen PhotoViews over a list of images, queuing each page's decode through
 * ActivityTracker.execute. The view's tag carries the load state: instantiateItem sets it to the
 * image path, destroyItem sets it to false, and BitmapApplyTask sets it to true once it has
 * applied a bitmap. ImageLoadTask reads the tag to skip pages that are already removed, and
 * destroyItem reads it to recycle only bitmaps that this adapter applied.
 */
package cn.callalin.android.album.library.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.callalin.android.album.library.util.BitmapDecoder;
import cn.callalin.android.album.library.util.ScreenUtils;
import cn.callalin.android.album.library.model.ImageData;
import cn.callalin.android.core.config.ActivityTracker;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class ImagePagerAdapter extends PagerAdapter {
    private Activity mActivity;
    private List<ImageData> list = new ArrayList<ImageData>();
    private int screenHeight;
    /**
     * Set by destroy; a decode that finishes after this is dropped instead of being posted to the
     * activity.
     */
    private volatile boolean destroyed = false;

    public ImagePagerAdapter(Activity mActivity) {
        this.mActivity = mActivity;
        int[] screenSize = ScreenUtils.getScreenSize(mActivity);
        // Index 1 of the returned size is kept and passed to BitmapDecoder.decode as its bound.
        screenHeight = screenSize[1];
    }

    public void destroy() {
        destroyed = true;
    }

    public void setList(List<ImageData> list) {
        // Keeps the caller's list itself and does not call notifyDataSetChanged, so changes appear
        // only after the caller notifies the pager.
        this.list = list;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        PhotoView photoView = (PhotoView) object;
        // Read before it is overwritten; the new false tag tells a pending ImageLoadTask or
        // BitmapApplyTask that this page is gone.
        Object isHasLoaded = photoView.getTag();
        photoView.setTag(false);
        container.removeView(photoView);

        // A tag of TRUE means the bitmap was decoded by this adapter and can be recycled
        Drawable drawable = photoView.getDrawable();
        if(drawable != null) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            if(isHasLoaded == Boolean.TRUE && bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
                Log.e("ESA", " bitmap recycle");
            }
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(this.mActivity);
        photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        photoView.setBackgroundColor(Color.BLACK);
        photoView.setAdjustViewBounds(true);

        ImageData imageData = list.get(position);
        container.addView(photoView, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        // The tag is set before the task is queued, so ImageLoadTask can tell a live page (path)
        // from a destroyed one (false).
        photoView.setTag(imageData.getPath());
        ActivityTracker.execute(new ImageLoadTask(imageData, photoView));
        return photoView;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    class ImageLoadTask implements Runnable {
        ImageData imageData;
        ImageView imageView;

        private ImageLoadTask(ImageData imageData, ImageView imageView) {
            this.imageData = imageData;
            this.imageView = imageView;
        }

        public void run() {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // After the 100 ms pause, a page that destroyItem has already removed carries a false
            // tag and is skipped without decoding.
            Object isHasLoaded = imageView.getTag();
            if(isHasLoaded == Boolean.FALSE) {
                Log.e("ESA", "not need to load image");
                return;
            }
            Bitmap bitmap = BitmapDecoder.decode(imageData, screenHeight);
            // A bitmap decoded after destroy is not posted; if the page is destroyed meanwhile,
            // the path check in BitmapApplyTask keeps it off the view.
            if (bitmap != null && !destroyed) {
                mActivity.runOnUiThread(new BitmapApplyTask(this, bitmap));
            }
        }
    }
}
