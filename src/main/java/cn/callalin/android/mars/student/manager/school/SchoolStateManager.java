package cn.callalin.android.mars.student.manager.school;

import cn.callalin.android.core.utils.MiscUtils;

/**
 * 所报驾校是否还待确认：自动同步来的驾校待确认，用户自己选的（或通过报价报名的）不用
 */
public class SchoolStateManager {
    private static final String PREF = "mars_student_school_state";

    public static void updateSchoolState(int schoolId, boolean pending) {
        MiscUtils.setPreferenceBoolean(PREF, String.valueOf(schoolId), pending);
    }

    public static boolean isPending(int schoolId) {
        return MiscUtils.getPreferenceBoolean(PREF, String.valueOf(schoolId), false);
    }
}
