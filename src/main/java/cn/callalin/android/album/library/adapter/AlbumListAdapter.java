/*
 * Binds a growing list of AlbumItem rows to a list view, showing each album's name, count and a
 * thumbnail decoded from its path. Thumbnails come from a synchronized cache keyed by path. On a
 * cache miss, getView starts a BitmapLoadThread, which decodes the image, fills the cache and
 * posts a BitmapShowTask back through mActivity. Each image view is tagged with its path, so a
 * late result lands only on a row that still shows that album.
 */
package cn.callalin.android.album.library.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.album.library.R;
import cn.callalin.android.album.library.model.AlbumItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlbumListAdapter extends BaseAdapter {
    /**
     * Synchronized because BitmapLoadThread writes it from its own threads while getView reads it
     * on the UI thread; entries stay until destroy clears them.
     */
    Map<String, Bitmap> bitmapCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
    Activity mActivity;
    private List<AlbumItem> list = new ArrayList<AlbumItem>();

    public AlbumListAdapter(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Appends rather than replaces, so passing the same albums twice lists them twice.
     */
    public void addAlbums(List<AlbumItem> newList) {
        list.addAll(newList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    public AlbumItem getAlbum(int position) {
        return list.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getAlbum(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        AlbumViewHolder holder = null;
        if (convertView == null) {
            holder = new AlbumViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.album__item_album_image, null);
            holder.ivImage = (ImageView) convertView.findViewById(R.id.iv_image);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvCount = (TextView) convertView.findViewById(R.id.tv_count);
            holder.cbSelect = (CheckBox) convertView.findViewById(R.id.cb_select);
            convertView.setTag(holder);
        } else {
            holder = (AlbumViewHolder) convertView.getTag();
        }

        AlbumItem albumItem = list.get(position);
        holder.tvName.setText(albumItem.getName());
        holder.tvCount.setText(albumItem.getCount() + "张");
        String path = albumItem.getPath();
        // A recycled row takes the new path here, and BitmapShowTask compares against this tag
        // before applying a decoded bitmap.
        holder.ivImage.setTag(path);

        // The placeholder is set first so a reused row does not keep showing the previous album's
        // thumbnail while the new one loads.
        holder.ivImage.setImageResource(R.drawable.album__default_item_image);
        if (bitmapCache.get(path) != null) {
            holder.ivImage.setImageBitmap(bitmapCache.get(path));
        } else {
            // One thread is started per miss, so a path bound several times before its first
            // decode finishes starts several threads.
            new BitmapLoadThread(this, path, holder).start();
        }

        return convertView;
    }

    public void destroy() {
        bitmapCache.clear();
    }

    static class AlbumViewHolder {
        public ImageView ivImage;
        public TextView tvName;
        public TextView tvCount;
        public CheckBox cbSelect;

        private AlbumViewHolder() {
        }
    }
}
