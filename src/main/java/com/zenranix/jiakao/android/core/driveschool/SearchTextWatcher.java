/*
 * Keeps the drive-school list in step with the search field: non-empty text filters the schools
 * and shows the matches with the empty hint on, while empty text restores the full list with the
 * hint off.
 */
package com.zenranix.jiakao.android.core.driveschool;

import android.text.Editable;
import android.text.TextWatcher;

import cn.callalin.android.core.utils.MiscUtils;

class SearchTextWatcher implements TextWatcher {
    final SelectDriveSchool school;

    SearchTextWatcher(SelectDriveSchool selectDriveSchool) {
        school = selectDriveSchool;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (MiscUtils.isNotEmpty(s.toString())) {
            // This must run before setSchools so that filteredSchools already holds the new matches.
            school.filterSchools(s.toString());
            // DriveSchoolItemClickListener uses emptyHintEnabled to decide which list a tapped
            // position refers to, so the flag must change together with the list passed to
            // setSchools.
            school.adapter.setEmptyHintEnabled(true);
            school.adapter.setSchools(school.filteredSchools);
        } else {
            school.adapter.setEmptyHintEnabled(false);
            school.adapter.setSchools(school.schools);
        }
    }

    public void afterTextChanged(Editable s) {
    }
}
