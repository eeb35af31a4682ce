/*
 * Updates the photo viewer for the page now shown, on the UI thread. It stores the position,
 * writes a one-based "n/total" label and sets the link under the photo. The link goes to the reply
 * when the photo carries a comment id, otherwise to the topic when it carries a topic id, and it
 * is hidden when it has neither.
 */
package cn.callalin.android.saturn.activity;

import android.view.View;

import cn.callalin.android.core.utils.MiscUtils;

class PhotoIndexUpdateRunnable implements Runnable {

    final ShowPhotoActivity photoActivity;
    final int position;

    PhotoIndexUpdateRunnable(ShowPhotoActivity activity, int position) {
        this.photoActivity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        photoActivity.currentPosition = position;
        // Example: position 0 with dataSize 12 reads "1/12"; dataSize comes from the load result,
        // so it can exceed the loaded list.
        photoActivity.tvIndex.setText((position + 1) + "/" + photoActivity.dataSize);

        // A page past the loaded data keeps the link's space but hides it (INVISIBLE), unlike the
        // GONE branches below.
        if (position >= photoActivity.dataList.size()) {
            photoActivity.tipView.setVisibility(View.INVISIBLE);
        } else if (MiscUtils.isNotEmptyCollection(photoActivity.dataList) && position < photoActivity.dataList.size()) {
            ShowPhotoActivity.PhotoData photoData = photoActivity.dataList.get(position);
            photoActivity.tipView.setVisibility(View.VISIBLE);
            // The comment id is checked first, so a photo with both ids shows the reply label.
            if (photoData.getCommentId() > 0) {
                photoActivity.tipView.setText("查看回复");
                photoActivity.tipView.setOnClickListener(new ReplyClickListener(this, photoData));
            } else if (photoData.getTopicId() > 0) {
                photoActivity.tipView.setText("查看话题");
                photoActivity.tipView.setOnClickListener(new TopicClickListener(this, photoData));
            } else {
                photoActivity.tipView.setVisibility(View.GONE);
            }

        } else {
            photoActivity.tipView.setVisibility(View.GONE);
        }
    }

}
