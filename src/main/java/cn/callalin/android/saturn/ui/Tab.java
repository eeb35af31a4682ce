package cn.callalin.android.saturn.ui;

/**
 * A tab of a TabIndicator (a View): told when it is selected and unselected.
 */
public interface Tab {
    void onSelected();

    void onUnSelected();
}
