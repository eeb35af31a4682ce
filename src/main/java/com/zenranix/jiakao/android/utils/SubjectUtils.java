package com.zenranix.jiakao.android.utils;

import cn.callalin.android.core.utils.DisplayUtils;

/**
 * 科目相关的类型
 */
public class SubjectUtils {

    /**
     * 教学视频所属的科目：科目二、科目三
     */
    public enum VideoType {
        SUBJECT_TOW_VIDEO(2, "科目二"),
        SUBJECT_THREE_VIDEO(3, "科目三");

        private final int subject;
        private final String realName;

        VideoType(int subject, String realName) {
            this.subject = subject;
            this.realName = realName;
        }

        /**
         * 科目号：2 或 3
         */
        public int getSubject() {
            return subject;
        }

        /**
         * 显示用的科目名
         */
        public String getRealName() {
            return realName;
        }
    }

    /**
     * 该科目的视频解压后所在的目录（存储卡上，没有存储卡时在应用目录），视频文件名为 key.mp4
     */
    public static String getVideoDir(VideoType videoType) {
        return DisplayUtils.getStorageFile("video/subject_" + videoType.getSubject()).getAbsolutePath();
    }
}
