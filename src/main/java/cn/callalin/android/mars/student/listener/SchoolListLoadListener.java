package cn.callalin.android.mars.student.listener;

/**
 * 驾校列表头部的定位结果
 */
public interface SchoolListLoadListener {
    /**
     * showRefreshIcon 为 true 表示这是用户点击刷新得到的位置
     */
    void onLocated(String locationName, boolean showRefreshIcon);

    void showLocateFailed();
}
