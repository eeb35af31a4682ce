package com.zenranix.jiakao.android.question;

/**
 * 一次练习或考试到目前为止的成绩
 */
public class PracticeResult {
    private final int totalCount;
    private final int answeredCount;
    private final int rightCount;
    private final int errorCount;
    private final int score;
    private final boolean exam;

    public PracticeResult(int totalCount, int answeredCount, int rightCount, int errorCount, int score, boolean exam) {
        this.totalCount = totalCount;
        this.answeredCount = answeredCount;
        this.rightCount = rightCount;
        this.errorCount = errorCount;
        this.score = score;
        this.exam = exam;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getAnsweredCount() {
        return answeredCount;
    }

    public int getUndoneCount() {
        return totalCount - answeredCount;
    }

    public int getRightCount() {
        return rightCount;
    }

    public int getErrorCount() {
        return errorCount;
    }

    /**
     * 考试的百分制得分；练习时为答对的题数占已答题数的百分比
     */
    public int getScore() {
        return score;
    }

    public boolean isExam() {
        return exam;
    }

    /**
     * 答对占已答的百分比，没答时为 0
     */
    public int getRightPercent() {
        return answeredCount == 0 ? 0 : rightCount * 100 / answeredCount;
    }
}
