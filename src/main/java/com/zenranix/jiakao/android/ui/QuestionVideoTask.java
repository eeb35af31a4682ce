/*
 * Runs on the UI thread once a question's video file is ready.
 */
package com.zenranix.jiakao.android.ui;

class QuestionVideoTask implements Runnable {
    final VideoFileCallback callback;
    final int questionId;

    QuestionVideoTask(VideoFileCallback callback, int questionId) {
        this.callback = callback;
        this.questionId = questionId;
    }

    @Override
    public void run() {
        // Compares the passed index with the header's current question id; on a mismatch the
        // header has moved on and nothing plays.
        if (questionId == callback.prepareTask.mediaView.question.getQuestionId()) {
            callback.prepareTask.mediaView.videoView.setVideoPath(callback.prepareTask.mediaView.question.getMediaFilePath());
            callback.prepareTask.mediaView.playVideo();
        }
    }
}
