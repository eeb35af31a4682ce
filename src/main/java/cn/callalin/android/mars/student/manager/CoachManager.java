package cn.callalin.android.mars.student.manager;

/**
 * 驾校（或其中一个训练场）的全部教练
 */
public interface CoachManager {
    /**
     * trainFieldId 为 0 时取整个驾校的教练
     */
    void loadCoachList(long schoolId, long trainFieldId);

    /**
     * 城市里的教练，按页加载
     */
    void loadCityCoachList(String cityCode, int page);
}
