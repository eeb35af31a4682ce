package com.zenranix.jiakao.android.event.practice;

import com.zenranix.jiakao.android.event.ExamEvent;

/**
 * 刷新考试剩余时间，如 "44:59"
 */
public class UpdateExamTimeLabelEvent extends ExamEvent {
    private String timeValue;

    public String getTimeValue() {
        return timeValue;
    }

    public void setTimeValue(String timeValue) {
        this.timeValue = timeValue;
    }
}
