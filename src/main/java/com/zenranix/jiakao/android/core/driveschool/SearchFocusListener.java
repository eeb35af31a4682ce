/*
 * Moves the search hint when the search field gains focus: hintText gets new layout rules and a
 * right margin, is laid out again and has its text cleared, while losing focus changes nothing.
 */
package com.zenranix.jiakao.android.core.driveschool;

import android.view.View;
import android.widget.RelativeLayout;

import cn.callalin.android.core.utils.MiscUtils;

class SearchFocusListener implements View.OnFocusChangeListener {

    final SelectDriveSchool school;

    SearchFocusListener(SelectDriveSchool selectDriveSchool) {
        school = selectDriveSchool;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) school.hintText.getLayoutParams();
            // Both rules are turned on.
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            // 20 dip is converted to pixels, so the gap scales with screen density.
            layoutParams.rightMargin = MiscUtils.getPxByDip(20);
            // Setting the params again makes the view pick up the changed rules and margin.
            school.hintText.setLayoutParams(layoutParams);
            school.hintText.setText("");
        } else if (school.searchText.getText().length() == 0) {
        }
    }
}
