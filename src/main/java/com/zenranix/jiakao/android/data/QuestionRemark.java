package com.zenranix.jiakao.android.data;

/**
 * 一道题的做对、做错次数
 */
public class QuestionRemark {
    private int rightCount;
    private int errorCount;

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
}
