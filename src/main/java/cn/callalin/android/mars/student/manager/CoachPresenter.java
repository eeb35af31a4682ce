package cn.callalin.android.mars.student.manager;

/**
 * 学员绑定的教练
 */
public interface CoachPresenter {
    void loadBindCoachList();

    void reload();

    void bindCoach(String coachName, String coachPhone, String studentName);

    void loadBindCoachDetail(long studentCoachId);

    void loadBindDetail(long studentCoachId);

    void unbind(long studentCoachId);

    /**
     * 教练还没通过绑定时，再请求一次
     */
    void inviteCoach(long studentCoachId);
}
