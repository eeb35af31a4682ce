package cn.callalin.android.album.library.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import cn.callalin.android.album.library.model.ImageData;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows the image grid's thumbnails: each is decoded off the UI thread (two at a time) and kept in
 * a memory cache; a decoded thumbnail is set only if its view still shows the same image (the
 * view's tag is the path). After destroy() nothing more is shown and the cache is emptied.
 */
public class GridImageLoader {
    private static final int THUMBNAIL_SIZE = 200;

    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
            (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean destroyed;

    /**
     * multiSelect is the grid's mode; the thumbnails are the same in either.
     */
    public void display(boolean multiSelect, ImageData image, ImageView imageView) {
        final String path = image.getPath();
        imageView.setTag(path);
        Bitmap cached = cache.get(path);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        executor.execute(new DecodeTask(path, imageView));
    }

    public void destroy() {
        destroyed = true;
        executor.shutdownNow();
        cache.evictAll();
    }

    private class DecodeTask implements Runnable {
        final String path;
        final ImageView imageView;

        DecodeTask(String path, ImageView imageView) {
            this.path = path;
            this.imageView = imageView;
        }

        @Override
        public void run() {
            if (destroyed || !path.equals(imageView.getTag())) {
                return;
            }
            final Bitmap bitmap = BitmapDecoder.decodeThumbnail(path, THUMBNAIL_SIZE);
            if (bitmap == null || destroyed) {
                return;
            }
            cache.put(path, bitmap);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!destroyed && path.equals(imageView.getTag())) {
                        imageView.setImageBitmap(bitmap);
                    }
                }
            });
        }
    }
}
