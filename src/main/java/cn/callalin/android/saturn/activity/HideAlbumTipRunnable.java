/*
 * Removes the album tip on the UI thread; GONE also frees its layout space, so the other views can
 * use it.
 */
package cn.callalin.android.saturn.activity;

import android.view.View;

class HideAlbumTipRunnable implements Runnable {

    final AlbumActivity albumActivity;

    HideAlbumTipRunnable(AlbumActivity albumActivity) {
        this.albumActivity = albumActivity;
    }

    @Override
    public void run() {
        albumActivity.tip.setVisibility(View.GONE);
    }
}
