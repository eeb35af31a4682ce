/*
 * Opens the full-screen photo viewer at the clicked position over the adapter's whole image list.
 */
package cn.callalin.android.saturn.topic.detail;

import android.view.View;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.saturn.activity.ShowPhotoActivity;

class PhotoClickListener implements View.OnClickListener {
    final ZanImageAdapter adapter;
    final int position;

    PhotoClickListener(ZanImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Skips the launch when no activity is tracked as current, since the viewer is started
        // without a context argument.
        if (ActivityTracker.getCurrentActivity() == null)
            return;
        ShowPhotoActivity.startWithImageList(position, adapter.getDataList());
    }
}
