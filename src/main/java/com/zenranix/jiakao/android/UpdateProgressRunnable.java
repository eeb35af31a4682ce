/*
 * Runnable that pushes the current practice result to the result view, with a flag that is true
 * once the answered count equals the question list size, such as 100 of 100.
 */
package com.zenranix.jiakao.android;

class UpdateProgressRunnable implements Runnable {
    final Practice2 practice;

    UpdateProgressRunnable(Practice2 practice2) {
        practice = practice2;
    }

    @Override
    public void run() {
        practice.resultView.updateProgress(practice.getPracticeResult(), practice.questionManager.getAnsweredCount() == practice.questionManager.getQuestionList().size());
    }
}
