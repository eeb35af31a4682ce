/*
 * On click, opens topic detail from the viewer that owns the parent index runnable. It passes the
 * photo's topic id and -1 as the second argument.
 */
package cn.callalin.android.saturn.activity;

import android.view.View;

import cn.callalin.android.saturn.topic.detail.TopicDetailActivity;

class ReplyClickListener implements View.OnClickListener {

    final PhotoIndexUpdateRunnable parentRunnable;
    final ShowPhotoActivity.PhotoData photoData;

    ReplyClickListener(PhotoIndexUpdateRunnable parentRunnable, ShowPhotoActivity.PhotoData photoData) {
        this.parentRunnable = parentRunnable;
        this.photoData = photoData;
    }

    @Override
    public void onClick(View v) {
        TopicDetailActivity.launch(parentRunnable.photoActivity, photoData.getTopicId(), -1L);
    }
}
