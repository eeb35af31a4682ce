/*
 * Opens the photo viewer when a comment image is tapped, starting at the tapped image's index
 * within the comment's full image list. The index matches because bindComment builds the image
 * views from that same list in order. Nothing opens when no activity is in front.
 */
package cn.callalin.android.saturn.topic.data;

import android.view.View;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.saturn.activity.ShowPhotoActivity;
import cn.callalin.android.saturn.api.data.list.CommentListJsonData;

class ImageClickListener implements View.OnClickListener {

    final CommentItemView outer;
    final int index;
    final CommentListJsonData comment;

    ImageClickListener(CommentItemView commentItemView, int index, CommentListJsonData commentListJsonData) {
        this.outer = commentItemView;
        this.index = index;
        this.comment = commentListJsonData;
    }

    @Override
    public void onClick(View v) {
        if (ActivityTracker.getCurrentActivity() != null) {
            ShowPhotoActivity.startWithImageList(this.index, this.comment.getImageList());
        }
    }
}
