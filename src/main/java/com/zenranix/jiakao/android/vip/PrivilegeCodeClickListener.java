/*
 * Starts a background check of the privilege code typed into codeEdit and logs an analytics event;
 * VerifyCodeTask reads the fragment and the code field back through this listener.
 */
package com.zenranix.jiakao.android.vip;

import android.view.View;
import android.widget.EditText;

import cn.callalin.android.core.config.ActivityTracker;

import com.zenranix.jiakao.android.utils.AppHelper;

class PrivilegeCodeClickListener implements View.OnClickListener {
    final VipPrerequisiteFragment fragment;
    final EditText codeEdit;

    PrivilegeCodeClickListener(VipPrerequisiteFragment fragment, EditText codeEdit) {
        this.fragment = fragment;
        this.codeEdit = codeEdit;
    }

    @Override
    public void onClick(View v) {
        // The server check runs through ActivityTracker.execute, and its UI effects come back as
        // posted runnables.
        ActivityTracker.execute(new VerifyCodeTask(this));
        AppHelper.onEvent("VIP保过-通过特权码获得权力");
    }
}
