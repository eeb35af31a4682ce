/*
 * Hides the album progress indicator on the UI thread; INVISIBLE keeps its space in the layout,
 * unlike GONE.
 */
package cn.callalin.android.saturn.activity;

import android.view.View;

class HideAlbumProgressRunnable implements Runnable {

    final AlbumActivity albumActivity;

    HideAlbumProgressRunnable(AlbumActivity albumActivity) {
        this.albumActivity = albumActivity;
    }

    @Override
    public void run() {
        albumActivity.progress.setVisibility(View.INVISIBLE);
    }
}
