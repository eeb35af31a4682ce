package com.zenranix.jiakao.android.practice_statistics.data;

/**
 * 做题的来源，存在 practice_statistics 表的 type 列
 */
public enum QuestionType {
    Practice(1),
    Exam(2);

    private final int value;

    QuestionType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
