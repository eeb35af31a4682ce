/*
 * Delayed step after video completion: calls playVideo on the header reached through the
 * completion listener.
 */
package com.zenranix.jiakao.android.ui;

class VideoCompletionTask implements Runnable {

    final VideoCompletionListener completionListener;

    VideoCompletionTask(VideoCompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    @Override
    public void run() {
        completionListener.mediaView.playVideo();
    }
}
