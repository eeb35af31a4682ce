/*
 * Turns a check on one of SortRadioGroup's four buttons into a sort type from 1 to 4, numbered by
 * position, and passes it to the group's OnSortItemClickListener, which it reads at event time.
 */
package cn.callalin.android.mars.student.ui.view;

import android.widget.CompoundButton;

class SortCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final SortRadioGroup sortGroup;

    SortCheckedListener(SortRadioGroup sortRadioGroup) {
        this.sortGroup = sortRadioGroup;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Uncheck events also arrive here; dropping them means only the newly checked button is
        // reported. Nothing is reported while no listener is set.
        if (checked && this.sortGroup.sortItemClickListener != null) {
            // Each comparison is by identity against the group's fields. Checking the third
            // button, for example, reports type 3.
            if (compoundButton == this.sortGroup.firstRadioButton) {
                this.sortGroup.sortItemClickListener.onSortItemSelected(1);
            }
            if (compoundButton == this.sortGroup.secondRadioButton) {
                this.sortGroup.sortItemClickListener.onSortItemSelected(2);
            }
            if (compoundButton == this.sortGroup.thirdRadioButton) {
                this.sortGroup.sortItemClickListener.onSortItemSelected(3);
            }
            if (compoundButton == this.sortGroup.fourthRadioButton) {
                this.sortGroup.sortItemClickListener.onSortItemSelected(4);
            }
        }
    }
}
