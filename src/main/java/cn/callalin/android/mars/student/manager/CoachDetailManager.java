package cn.callalin.android.mars.student.manager;

/**
 * 教练详情
 */
public interface CoachDetailManager {
    void loadCoachDetail(long coachId);
}
