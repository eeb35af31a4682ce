/*
 * Fetches the album list for the fragment's callalinId and passes the items and the imageCount
 * field to onAlbumsLoaded; on failure it shows the load-error state instead.
 */
package cn.callalin.android.saturn.user;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.saturn.api.AlbumListApi;
import cn.callalin.android.saturn.api.data.user.AlbumListJsonData;

class LoadAlbumsTask implements Runnable {
    final UserAlbumFragment fragment;

    LoadAlbumsTask(UserAlbumFragment userAlbumFragment) {
        this.fragment = userAlbumFragment;
    }

    public void run() {
        try {
            ApiResponse albumsApiResponse = new AlbumListApi().getAlbumList(this.fragment.callalinId);
            this.fragment.onAlbumsLoaded(albumsApiResponse.getDataArray("data.itemList", AlbumListJsonData.class), albumsApiResponse.getData().getInteger("imageCount"));
        } catch (Exception e) {
            // Any exception from the request, from parsing, or from onAlbumsLoaded itself ends up
            // here and turns the section into a tap-to-retry error.
            e.printStackTrace();
            this.fragment.sectionView.showLoadError();
        } finally {
            // Cleared in finally so that reload can start a new load after a success or a failure.
            this.fragment.loading = false;
        }
    }
}
