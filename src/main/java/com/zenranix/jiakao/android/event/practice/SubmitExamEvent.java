package com.zenranix.jiakao.android.event.practice;

import com.zenranix.jiakao.android.event.ExamEvent;

/**
 * 考试时间用完，需要交卷
 */
public class SubmitExamEvent extends ExamEvent {
}
