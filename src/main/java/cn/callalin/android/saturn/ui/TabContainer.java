package cn.callalin.android.saturn.ui;

/**
 * Lays out the tabs of a TabIndicator (a View).
 */
public interface TabContainer {
    void onAddTab(Tab tab);

    void onClearTabs();
}
