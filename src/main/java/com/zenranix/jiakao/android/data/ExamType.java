package com.zenranix.jiakao.android.data;

/**
 * 考试类型，examName 存在 exam_record 表的 exam_type 列
 */
public enum ExamType {
    NORMAL_UNDONE_FIRST_EXAM("normal_undone_first"),
    VIP_REAL_EXAM("vip_real"),
    VIP_UNDONE_FIRST_EXAM("vip_undone_first"),
    INTELLIGENT_EXAM("intelligent");

    private final String examName;

    ExamType(String examName) {
        this.examName = examName;
    }

    public String getExamName() {
        return examName;
    }
}
