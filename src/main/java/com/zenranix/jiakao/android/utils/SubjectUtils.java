package com.zenranix.jiakao.android.utils;

/**
 * 科目相关的类型
 */
public class SubjectUtils {

    /**
     * 教学视频所属的科目：科目二、科目三
     */
    public enum VideoType {
        SUBJECT_TOW_VIDEO,
        SUBJECT_THREE_VIDEO
    }
}
