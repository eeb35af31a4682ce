/*
 * Forwards RadioGroup check changes to Tab2View's listener: button_left calls onLeftChecked, any
 * other id calls onRightChecked. Nothing happens while the listener is null, and it is read on
 * each change.
 */
package com.zenranix.jiakao.android.main;

import android.widget.RadioGroup;

import com.zenranix.jiakao.android.R;

/**
 * Tab2View 的选中监听
 */
class TabCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    final Tab2View tabView;

    TabCheckedChangeListener(Tab2View tabView) {
        this.tabView = tabView;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.button_left) {
            if (tabView.listener != null) {
                tabView.listener.onLeftChecked();
            }
        } else {
            if (tabView.listener != null) {
                tabView.listener.onRightChecked();
            }
        }
    }
}
