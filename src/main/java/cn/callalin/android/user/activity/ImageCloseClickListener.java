/*
 * Closes the photo viewer when its view is clicked; ShowPhotoActivity attaches it to its
 * ViewPager.
 */
package cn.callalin.android.user.activity;

import android.view.View;

class ImageCloseClickListener implements View.OnClickListener {

    final ShowPhotoActivity activity;

    ImageCloseClickListener(ShowPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
