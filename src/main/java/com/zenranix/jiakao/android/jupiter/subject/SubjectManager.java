package com.zenranix.jiakao.android.jupiter.subject;

import cn.callalin.android.core.utils.MiscUtils;

import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.data.UserSettings;

/**
 * 用户当前所处的科目（科目一到科目四），给推送标签和本地推送用。
 * 科目状态存在 SharedPreferences 里，本地推送可以把它往后推（如科目二的文章推完后进入科目三）。
 */
public class SubjectManager {

    private static final String SHARE_NAME = "jiakao_subject_status";
    private static final String KEY_STATUS = "subject_status";

    /** 首页科目代码：科目二、科目三、拿本（见 UserSettings） */
    private static final int HOME_KEMU_TWO = 3000;
    private static final int HOME_KEMU_THREE = 4000;
    private static final int HOME_LICENSE = 5000;

    private static SubjectStatus subjectStatus;

    public static synchronized SubjectStatus getSubjectStatus() {
        if (subjectStatus == null) {
            subjectStatus = loadSubjectStatus(true);
        }
        return subjectStatus;
    }

    public static synchronized void setSubjectStatus(SubjectStatus status) {
        if (status == null) {
            return;
        }
        subjectStatus = status;
        MiscUtils.setPreferenceString(SHARE_NAME, KEY_STATUS, status.name());
    }

    /**
     * stored 为 true 时先取存下的状态；否则（或没有存过时）按用户在首页选的科目算出最新的状态
     */
    public static SubjectStatus loadSubjectStatus(boolean stored) {
        if (stored) {
            String name = MiscUtils.getPreferenceString(SHARE_NAME, KEY_STATUS, null);
            if (MiscUtils.isNotEmpty(name)) {
                try {
                    return SubjectStatus.valueOf(name);
                } catch (IllegalArgumentException e) {
                    // 不认识的状态按首页科目重新算
                }
            }
        }
        UserSettings settings = MyApplication.getInstance().getUserSettings();
        switch (settings.getKemuStyle()) {
            case HOME_KEMU_TWO:
                return SubjectStatus.kemu2;
            case HOME_KEMU_THREE:
                return SubjectStatus.kemu3;
            case UserSettings.KEMU_FOUR:
            case HOME_LICENSE:
                return SubjectStatus.kemu4;
            default:
                return SubjectStatus.kemu1;
        }
    }

    /**
     * 首页关闭时放掉内存里的状态，下次用时重新读取
     */
    public static synchronized void release() {
        subjectStatus = null;
    }
}
