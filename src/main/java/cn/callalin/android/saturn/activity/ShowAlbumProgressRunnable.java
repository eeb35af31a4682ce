/*
 * Makes the album screen's progress indicator visible; as a Runnable it must run on the UI thread,
 * where Android views may be changed.
 */
package cn.callalin.android.saturn.activity;

import android.view.View;

class ShowAlbumProgressRunnable implements Runnable {

    final AlbumActivity albumActivity;

    ShowAlbumProgressRunnable(AlbumActivity albumActivity) {
        this.albumActivity = albumActivity;
    }

    @Override
    public void run() {
        albumActivity.progress.setVisibility(View.VISIBLE);
    }
}
