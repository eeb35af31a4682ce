package com.zenranix.jiakao.android.practice_statistics.data;

/**
 * 一次作答的结果，存在 practice_statistics 表的 result 列
 */
public enum QuestionStatus {
    Right(1),
    Error(0);

    private final int value;

    QuestionStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
