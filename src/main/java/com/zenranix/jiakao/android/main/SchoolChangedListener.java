package com.zenranix.jiakao.android.main;

import android.content.Intent;

import cn.callalin.android.mars.student.ui.view.BindCoachView;

import com.zenranix.jiakao.android.core.data.SchoolData;
import com.zenranix.jiakao.android.utils.AppHelper;

/**
 * The school chosen from the coach view (signing up through a price offer) becomes the user's
 * school: it is stored the way a drive-school change is, and the user centre shows it.
 */
class SchoolChangedListener implements BindCoachView.OnSchoolChangedListener {

    final MainActivity activity;

    SchoolChangedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSchoolSelected(SchoolData school) {
        Intent intent = new Intent();
        intent.putExtra("school", school);
        AppHelper.saveSchoolFromIntent(intent);
        activity.userCenterHolder.setSchoolName(school.schoolName);
    }
}
