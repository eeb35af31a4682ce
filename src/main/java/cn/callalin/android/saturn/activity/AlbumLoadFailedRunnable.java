/*
 * Reports a failed album load on the UI: a toast when some items are already shown, or the inline
 * tip text when the grid is empty.
 */
package cn.callalin.android.saturn.activity;

import android.view.View;

import cn.callalin.android.core.ui.DialogHelper;

class AlbumLoadFailedRunnable implements Runnable {

    final AlbumActivity albumActivity;

    AlbumLoadFailedRunnable(AlbumActivity albumActivity) {
        this.albumActivity = albumActivity;
    }

    @Override
    public void run() {
        if (albumActivity.dataList.size() > 0) {
            DialogHelper.showToast("载入失败");
        } else {
            albumActivity.tip.setVisibility(View.VISIBLE);
            albumActivity.tip.setText("载入失败，点击重试");
        }
    }
}
