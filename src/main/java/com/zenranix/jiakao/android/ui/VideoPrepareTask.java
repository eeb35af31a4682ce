/*
 * Starts a question's video in the header. With a media path already set, it plays at once.
 */
package com.zenranix.jiakao.android.ui;

import cn.callalin.android.core.utils.MiscUtils;

import com.zenranix.jiakao.android.data.Question;

class VideoPrepareTask implements Runnable {

    final PracticeHeader mediaView;

    VideoPrepareTask(PracticeHeader mediaView) {
        this.mediaView = mediaView;
    }

    @Override
    public void run() {
        // An empty path means the file must first be created; playback continues in
        // VideoFileCallback.
        if (MiscUtils.isEmpty(mediaView.question.getMediaFilePath())) {
            Question.createVideoFileIfNeed(mediaView.question, new VideoFileCallback(this));
        } else {
            mediaView.videoView.setVideoPath(mediaView.question.getMediaFilePath());
            mediaView.playVideo();
        }
    }
}
