/*
 * Decodes one album thumbnail on its own thread and stores a non-null result in the adapter's
 * bitmapCache. It then posts a BitmapShowTask to the UI thread even when the bitmap is null, and
 * that task ignores a null result.
 */
package cn.callalin.android.album.library.adapter;

import android.graphics.Bitmap;

import cn.callalin.android.album.library.util.BitmapDecoder;

class BitmapLoadThread extends Thread {
    final AlbumListAdapter adapter;
    final String path;
    final AlbumListAdapter.AlbumViewHolder holder;

    BitmapLoadThread(AlbumListAdapter albumListAdapter, String path, AlbumListAdapter.AlbumViewHolder holder) {
        this.adapter = albumListAdapter;
        this.path = path;
        this.holder = holder;
    }

    public void run() {
        Bitmap bitmap = BitmapDecoder.decodeThumbnail(this.path, 200);
        if (bitmap != null) {
            this.adapter.bitmapCache.put(this.path, bitmap);
        }
        this.adapter.mActivity.runOnUiThread(new BitmapShowTask(this, bitmap));
    }
}
