/*
 * Click listener that launches AlbumActivity for the fragment's callalinId, passing the total
 * image count kept by the FillAlbumImagesTask that installed it.
 */
package cn.callalin.android.saturn.user;

import android.view.View;

import cn.callalin.android.saturn.activity.AlbumActivity;

class OpenAlbumClickListener implements View.OnClickListener {
    final FillAlbumImagesTask task;

    OpenAlbumClickListener(FillAlbumImagesTask fillAlbumImagesTask) {
        this.task = fillAlbumImagesTask;
    }

    public void onClick(View view) {
        AlbumActivity.launch(this.task.fragment.callalinId, this.task.count);
    }
}
