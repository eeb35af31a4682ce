package cn.callalin.android.saturn.ui;

import android.view.ViewGroup;

/**
 * A row of tabs with an indicator that moves under the selected one.
 */
public interface TabIndicator {
    Tab[] getTabs();

    int getSelectedTabIndex();

    Tab getSelectedTab();

    int getTabCount();

    boolean addTab(Tab tab, int index);

    boolean addTab(Tab tab);

    boolean removeTab(Tab tab);

    boolean removeTab(int index);

    void setIndicator(Indicator indicator);

    void setIndicatorContainer(ViewGroup viewGroup);

    void setTabContainer(TabContainer tabContainer);

    void selectTab(Tab tab);

    void selectTab(int index);

    void setOnSelectedListener(OnSelectedListener onSelectedListener);
}
