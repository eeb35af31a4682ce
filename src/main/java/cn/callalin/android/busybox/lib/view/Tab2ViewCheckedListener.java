/*
 * Forwards a RadioGroup check change to Tab2View's tab listener as a left or right choice.
 */
package cn.callalin.android.busybox.lib.view;

import android.widget.RadioGroup;

import cn.callalin.android.busybox.lib.R;

class Tab2ViewCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final Tab2View view;

    Tab2ViewCheckedListener(Tab2View view) {
        this.view = view;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other id, including -1 from a cleared group, is reported as right.
        if (checkedId == R.id.button_left) {
             if (view.tabCheckListener != null) {
                  view.tabCheckListener.onLeftChecked();
             }
        } else {
             if (view.tabCheckListener != null) {
                  view.tabCheckListener.onRightChecked();
             }
        }
    }
}
