/*
 * Shows the about page: it sets the title, builds the version line from the app's version name and
 * the exam config build number, and sends taps on three views to one click handler that picks the
 * action by view id.
 */
package com.zenranix.jiakao.android;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.utils.ActivityUtils;
import cn.callalin.android.core.utils.AppInfoUtils;
import cn.callalin.android.core.utils.MiscUtils;

import com.zenranix.jiakao.android.stat.ExamConfig;
import com.zenranix.jiakao.android.utils.AppHelper;

public class About extends SubjectPageActivity implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.about;
    }

    @Override
    protected void onViewLoad(Bundle savedInstanceState, View rootView) {
        super.onViewLoad(savedInstanceState,rootView);

        setTopTitle("关于");

        TextView versionText = (TextView) rootView.findViewById(R.id.about_version);
        // The version line joins the version name and build number with a dot, so version name
        // "7.2" and build number 15 give "驾考宝典 v7.2.15".
        versionText.setText("驾考宝典 v" + AppInfoUtils.getVersionName() + "." + ExamConfig.buildNumber);

        findViewById(R.id.dianzan).setOnClickListener(this);
        findViewById(R.id.tucao).setOnClickListener(this);
        findViewById(R.id.about_logo).setOnClickListener(this);
    }


    @Override
    public String getPageName() {
        return "关于";
    }

    @Override
    public void onClick(View v) {
        // Any other view id falls through the switch and does nothing.
        switch (v.getId()) {
            case R.id.dianzan:
                MiscUtils.setAppForeground(this);
                break;
            case R.id.tucao:
                AppHelper.openFeedback();
                // The feedback event is logged after the feedback screen has been asked to open.
                AppHelper.onEvent("关于-意见反馈");
                break;
            case R.id.about_logo:
                ActivityUtils.handleLogoClick(this);
                break;
        }
    }

}
