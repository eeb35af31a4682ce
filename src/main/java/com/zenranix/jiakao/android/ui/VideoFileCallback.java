/*
 * Brings the result of Question.createVideoFileIfNeed back to the UI by posting a
 * QuestionVideoTask with the selected index on the UI thread.
 */
package com.zenranix.jiakao.android.ui;

import cn.callalin.android.core.config.ActivityTracker;

import com.zenranix.jiakao.android.data.Question;

class VideoFileCallback implements Question.OnIndexSelectListener {

    final VideoPrepareTask prepareTask;

    VideoFileCallback(VideoPrepareTask prepareTask) {
        this.prepareTask = prepareTask;
    }

    @Override
    public void onIndexSelected(int index) {
        ActivityTracker.postOnUiThread(new QuestionVideoTask(this, index));
    }
}
