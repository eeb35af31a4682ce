/*
 * Handles clicks on the right tab of a tabbed item view. It shows child 1 of the switcher, the
 * list of display-position-2 items, and marks the right tab selected and the left one normal.
 */
package cn.callalin.android.busybox.lib.home;

import android.view.View;
import android.widget.TextView;

import cn.callalin.android.busybox.lib.R;
import cn.callalin.android.busybox.lib.view.ViewSwitcher;

class TabRightClickListener implements View.OnClickListener {

    final ModuleFragment fragment;
    final ViewSwitcher tabSwitcher;
    final TextView leftTab;
    final TextView rightTab;

    TabRightClickListener(ModuleFragment fragment, ViewSwitcher tabSwitcher, TextView leftTab, TextView rightTab) {
        this.fragment = fragment;
        this.tabSwitcher = tabSwitcher;
        this.leftTab = leftTab;
        this.rightTab = rightTab;
    }

    /**
     * Index 1 matches the order in which createTabbedView adds the right list, after the left.
     */
    public void onClick(View view) {
        tabSwitcher.setDisplayedChild(1);
        leftTab.setBackgroundResource(R.drawable.box__bg_driving_newer_normal);
        rightTab.setBackgroundResource(R.drawable.box__bg_driving_hot_selected);
    }
}
