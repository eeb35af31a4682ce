/*
 * Runs on its own thread to write a question's in-memory media data to a file in a folder chosen
 * by the question's label. It then swaps that data for the file's absolute path and reports the
 * question's id to the listener.
 */
package com.zenranix.jiakao.android.data;

import com.zenranix.jiakao.android.utils.ContentListUtils;

import java.io.File;

/*package*/ final class MediaLoadThread extends Thread {

    final Question question;
    final Question.OnIndexSelectListener listener;

    MediaLoadThread(Question question, Question.OnIndexSelectListener listener) {
        this.question = question;
        this.listener = listener;
    }

    @Override
    public void run() {
        //加载媒体文件资源
        File mediaFolder = ContentListUtils.getMediaFolder(question.label);
        File mediaFile = ContentListUtils.writeToFile(question.mediaData, mediaFolder, true);
        question.mediaFilePath = mediaFile.getAbsolutePath();
        // The path is set before the data is cleared, so the question always has one of the two;
        // readers should use mediaFilePath from here on.
        question.mediaData = null;
        if (listener != null) {
            // Runs on this worker thread, not on the thread that started it.
            listener.onIndexSelected(question.questionId);
        }
    }

}
