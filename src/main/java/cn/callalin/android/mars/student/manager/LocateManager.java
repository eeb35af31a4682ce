package cn.callalin.android.mars.student.manager;

/**
 * 驾校列表头部的定位
 */
public interface LocateManager {
    /**
     * fromUser 为 true 表示用户点了刷新
     */
    void requestLocation(boolean fromUser);
}
