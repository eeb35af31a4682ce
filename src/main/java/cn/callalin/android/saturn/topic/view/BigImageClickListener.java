/*
 * Opens the photo viewer on the tapped image: the frame's whole image list is passed with index i
 * as the start position.
 */
package cn.callalin.android.saturn.topic.view;

import android.view.View;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.saturn.activity.ShowPhotoActivity;

class BigImageClickListener implements View.OnClickListener {
    final TopicViewFrame frame;
    /**
     * Index of this image within the frame's image list, as numbered by the loop in updateImage.
     */
    final int i;

    BigImageClickListener(TopicViewFrame frame, int i) {
        this.frame = frame;
        this.i = i;
    }

    @Override
    public void onClick(View v) {
        // Nothing opens when no current activity is tracked.
        if (ActivityTracker.getCurrentActivity() != null) {
            ShowPhotoActivity.startWithImageList(i, frame.data.getImageList());
        }
    }
}
