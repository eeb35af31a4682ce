package com.zenranix.jiakao.android.practice_statistics.data;

/**
 * 一次作答：哪道题、在练习还是考试里、答对还是答错
 */
public class QuestionRecord {
    private final int questionId;
    private final QuestionType type;
    private final QuestionStatus status;

    public QuestionRecord(int questionId, QuestionType type, QuestionStatus status) {
        this.questionId = questionId;
        this.type = type;
        this.status = status;
    }

    public int getQuestionId() {
        return questionId;
    }

    public QuestionType getType() {
        return type;
    }

    public QuestionStatus getStatus() {
        return status;
    }
}
