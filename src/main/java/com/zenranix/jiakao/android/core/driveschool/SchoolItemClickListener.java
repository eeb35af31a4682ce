/*
 * Handles taps in the school list of SelectCityAndDriveSchool: the last row opens the add-school
 * dialog, a row that holds a school becomes the selected school, and other rows are ignored.
 */
package com.zenranix.jiakao.android.core.driveschool;

import android.view.View;
import android.widget.AdapterView;

import com.zenranix.jiakao.android.core.R;
import com.zenranix.jiakao.android.core.adapter.SchoolListAdapter;
import com.zenranix.jiakao.android.core.data.SelectItem;

class SchoolItemClickListener implements AdapterView.OnItemClickListener {
    final SelectCityAndDriveSchool school;

    SchoolItemClickListener(SelectCityAndDriveSchool selectCityAndDriveSchool) {
        school = selectCityAndDriveSchool;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SchoolListAdapter adapter = school.getSchoolAdapter();
        // The row id, not the position, is compared and used as the adapter index; with getCount()
        // of 5, id 4 is the add-school row and ids 0 to 3 are items.
        if (id == adapter.getCount() - 1) {
            school.showAddSchoolDialog();
        } else {
            SelectItem selectItem = (SelectItem) adapter.getItem((int) id);
            if (selectItem.getType() == SelectItem.TYPE_SCHOOL) {
                school.selectedSchool = selectItem.getSchool();
                // Selecting a school also applies its city info, marks its row in the adapter and
                // clears the selected state of both header texts, so only one choice appears
                // chosen.
                school.applyCityInfo(school.selectedSchool);
                adapter.setSelectedPosition((int) id);
                school.listHeaderView.findViewById(R.id.unsign_school_text).setSelected(false);
                school.listHeaderView.findViewById(R.id.jiakao_school_text).setSelected(false);
            }
        }
    }
}
