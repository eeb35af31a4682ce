/*
 * Moves the practice pager to a given question index with a smooth scroll, or, when the index is
 * past the end, shows a last-question notice if the question manager has that tip enabled.
 */
package com.zenranix.jiakao.android;

class GoToQuestionRunnable implements Runnable {
    final Practice2 practice;
    final int index;

    GoToQuestionRunnable(Practice2 practice2, int i) {
        practice = practice2;
        index = i;
    }

    @Override
    public void run() {
        // With 100 questions, index 99 scrolls to the last page while index 100 falls to the tip
        // branch.
        if (index < practice.questionCount) {
            practice.autoScrolling = true;
            practice.questionPager.prepareScroll();
            practice.questionPager.setCurrentItem(index, true);
        } else if (practice.questionManager.isLastQuestionTipEnabled()) {
            practice.showMessage("已到最后一题！");
        }
    }
}
