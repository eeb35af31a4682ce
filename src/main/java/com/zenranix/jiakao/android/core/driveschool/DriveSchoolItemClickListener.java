/*
 * Handles a tap in the drive-school list: it takes the SchoolData for the row, adds the selected
 * province and city to it, returns it as the "school" extra with RESULT_OK, logs one statistics
 * event and closes the screen.
 */
package com.zenranix.jiakao.android.core.driveschool;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenranix.jiakao.android.core.JiakaoUtils;
import com.zenranix.jiakao.android.core.data.SchoolData;

class DriveSchoolItemClickListener implements AdapterView.OnItemClickListener {
    final SelectDriveSchool school;

    DriveSchoolItemClickListener(SelectDriveSchool selectDriveSchool) {
        school = selectDriveSchool;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SchoolData schoolData;
        // SearchTextWatcher sets emptyHintEnabled while the search text is non-empty, and the
        // adapter then shows filteredSchools, so position must index that list rather than
        // schools.
        if (school.adapter.emptyHintEnabled) {
            schoolData = school.filteredSchools.get(position);
        } else {
            schoolData = school.schools.get(position);
        }

        Intent data = new Intent();
        // The province name, city name and city code are written onto the chosen SchoolData before
        // it goes into the Intent, so the caller receives them with it.
        schoolData.provinceName = school.province.name;
        schoolData.cityName = school.city.name;
        schoolData.cityCode = school.city.code;
        data.putExtra("school", schoolData);
        school.setResult(Activity.RESULT_OK, data);

        // 驾校统计
        if ("未报考驾校".equals(schoolData.schoolName)) {
            // Only the "未报考驾校" row reaches here, and firstLogin picks which of two event names is
            // logged; every other school logs the generic event below.
            if (school.firstLogin) {
                JiakaoUtils.onEvent("首次进入流程-选择城市-未报考驾校");
            } else {
                JiakaoUtils.onEvent("选择未报考驾校");
            }
        } else {
            JiakaoUtils.onEvent("选择了一个驾校");
        }
        // setResult is called before finish so the result is delivered when the activity closes.
        school.finish();
    }
}
