/*
 * On click, opens topic detail from the viewer that built this listener, passing the photo's topic
 * id and -1 as the second argument. The photo data is captured when the link label is set.
 */
package cn.callalin.android.saturn.activity;

import android.view.View;

import cn.callalin.android.saturn.topic.detail.TopicDetailActivity;

class TopicClickListener implements View.OnClickListener {

    final PhotoIndexUpdateRunnable parentRunnable;
    final ShowPhotoActivity.PhotoData photoData;

    TopicClickListener(PhotoIndexUpdateRunnable parentRunnable, ShowPhotoActivity.PhotoData photoData) {
        this.parentRunnable = parentRunnable;
        this.photoData = photoData;
    }

    @Override
    public void onClick(View v) {
        TopicDetailActivity.launch(parentRunnable.photoActivity, photoData.getTopicId(), -1L);
    }
}
