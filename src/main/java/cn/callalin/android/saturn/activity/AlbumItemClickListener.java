/*
 * Opens the photo viewer at the tapped grid position. It passes the album list converted to photo
 * data, the album count and the paging cursor, plus a bundle holding the owner id and count for
 * the photo source class.
 */
package cn.callalin.android.saturn.activity;

import android.os.Bundle;
import android.view.View;

import cn.callalin.android.saturn.user.AlbumPhotoSource;

class AlbumItemClickListener implements View.OnClickListener {

    final AlbumAdapter albumAdapter;
    final int position;

    AlbumItemClickListener(AlbumAdapter adapter, int position) {
        this.albumAdapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        final Bundle extra = new Bundle();
        extra.putString("__album_callalin_id__", albumAdapter.albumActivity.callalinId);
        extra.putInt("__album_count__", albumAdapter.albumActivity.albumCount);

        // The list is converted at tap time, so it holds every page the grid has loaded so far.
        ShowPhotoActivity.startWithProvider(position, AlbumPhotoSource.class, extra, new ShowPhotoActivity.AlbumDataConverter()
                .convertAlbums(albumAdapter.albumActivity.dataList), albumAdapter.albumActivity.albumCount, albumAdapter.albumActivity.cursor);
    }
}
