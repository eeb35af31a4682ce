package com.zenranix.jiakao.android.data;

/**
 * 答题卡上的一格：题号、选的答案和对错次数
 */
public class AnswerCardData {
    private int questionId;
    private int answerIndex;
    private int rightCount;
    private int errorCount;
    private boolean lastError;

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public int getAnswerIndex() {
        return answerIndex;
    }

    public void setAnswerIndex(int answerIndex) {
        this.answerIndex = answerIndex;
    }

    public int getRightCount() {
        return rightCount;
    }

    public void setRightCount(int rightCount) {
        this.rightCount = rightCount;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }

    public boolean isLastError() {
        return lastError;
    }

    public void setLastError(boolean lastError) {
        this.lastError = lastError;
    }
}
