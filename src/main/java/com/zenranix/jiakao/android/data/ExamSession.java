package com.zenranix.jiakao.android.data;

import android.app.Activity;

import java.util.List;

/**
 * 一场进行中的模拟考试，由考试页面提供给交卷、计时和存档的流程
 */
public interface ExamSession {
    Activity getActivity();

    List<Question> getQuestionList();

    int getAnsweredCount();

    int getErrorCount();

    int getScore();

    ExamType getExamType();

    int getExamId();

    void setExamId(int examId);

    /**
     * 交卷存档后由存档流程设置刚存下的考试记录
     */
    void setExamRecord(ExamRecord examRecord);
}
