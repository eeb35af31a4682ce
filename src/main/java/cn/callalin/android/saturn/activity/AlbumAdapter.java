/*
 * Builds the album grid's cells from the host activity's dataList, one square ImageView per entry.
 * A recycled view is reused as is, and a new one gets placeholder drawables and a size taken from
 * imageWidth. Each view's tag holds the URL it last requested, so a recycled view whose tag
 * already matches is not reloaded. The click and long-click listeners carry the row position into
 * the photo viewer and the debug toast.
 */
package cn.callalin.android.saturn.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.api.data.user.AlbumListJsonData;

class AlbumAdapter extends BaseAdapter {

    final AlbumActivity albumActivity;

    AlbumAdapter(AlbumActivity albumActivity) {
        this.albumActivity = albumActivity;
    }

    @Override
    public int getCount() {
        // The row count reads the activity's list directly, so the adapter must be notified after
        // that list changes.
        return albumActivity.dataList.size();
    }

    @Override
    public Object getItem(int i) {
        // getItem returns null and getItemId returns 0 for every row; getView reads dataList by
        // position instead.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ImageView imageView;
        if (convertView != null) {
            imageView = (ImageView) convertView;
        } else {
            imageView = new ImageView(albumActivity);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Width and height both use imageWidth, so each cell is square;
            // AbsListView.LayoutParams is the params type that grid children take.
            imageView.setLayoutParams(new AbsListView.LayoutParams(albumActivity.imageWidth, albumActivity.imageWidth));
            imageView.setPadding(1, 1, 1, 1);
            imageView.setImageDrawable(albumActivity.placeholderDrawable);
            imageView.setBackgroundDrawable(albumActivity.placeholderDrawable);
        }

        final AlbumListJsonData albumData = albumActivity.dataList.get(position);
        String tag = (String) imageView.getTag();

        // Reload only when the recycled view shows a different image
        if (!MiscUtils.isNotEmpty(tag) || !tag.equals(albumData.getListImage().getUrl())) {
            // Clearing the bitmap first stops a recycled cell from showing its old image until the
            // loader fills it.
            imageView.setImageBitmap(null);
            imageView.setTag(albumData.getListImage().getUrl());
            AppUtils.getImageLoader().displayImage(albumData.getListImage().getUrl(), imageView);

            imageView.setOnClickListener(new AlbumItemClickListener(this, position));
            imageView.setOnLongClickListener(new AlbumItemLongClickListener(this, position));
        }

        return imageView;
    }
}
