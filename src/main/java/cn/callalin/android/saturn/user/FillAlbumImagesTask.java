/*
 * Fills up to three album thumbnails in the fragment's albumContainer, then makes the whole
 * section open the album screen when tapped. UserAlbumFragment.onAlbumsLoaded posts it only when
 * the album list is not empty.
 */
package cn.callalin.android.saturn.user;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.saturn.api.data.user.AlbumListJsonData;

import java.util.List;

class FillAlbumImagesTask implements Runnable {
    final UserAlbumFragment fragment;
    final List albums;
    /**
     * Total image count from the response, passed on to the album screen; it can differ from
     * albums.size().
     */
    final int count;

    FillAlbumImagesTask(UserAlbumFragment userAlbumFragment, List list, int i) {
        this.fragment = userAlbumFragment;
        this.albums = list;
        this.count = i;
    }

    public void run() {
        this.fragment.albumContainer.setVisibility(View.VISIBLE);
        // Fill the three thumbnail slots; unused slots are hidden but keep their space
        for (int i = 0; i < 3; i++) {
            // Each of the first three children must be a ViewGroup whose first child is an
            // ImageView; with two albums, slots 0 and 1 get images and slot 2 goes INVISIBLE, and
            // albums past index 2 are never shown.
            ViewGroup viewGroup = (ViewGroup) this.fragment.albumContainer.getChildAt(i);
            if (i < this.albums.size()) {
                viewGroup.setVisibility(View.VISIBLE);
                ImageView imageView = (ImageView) viewGroup.getChildAt(0);
                AppUtils.getImageLoader().displayImage(((AlbumListJsonData) this.albums.get(i)).getListImage().getUrl(), imageView);
            } else {
                viewGroup.setVisibility(View.INVISIBLE);
            }
        }
        // Set after the slots are filled, and it replaces any listener left on the section.
        this.fragment.sectionView.setOnClickListener(new OpenAlbumClickListener(this));
    }
}
