/*
 * Callback for the school prompt on the license page: the positive button opens school selection
 * with the owner's activity and argument 2, and the negative button does nothing.
 */
package com.zenranix.jiakao.android.main;

import com.zenranix.jiakao.android.core.JiakaoUtils;
import com.zenranix.jiakao.android.core.ui.dialog.RabbitDialog;

/**
 * 跳转到设置页面
 */
class SettingsDialogCallback implements RabbitDialog.DialogCallback {
    final LicenseTipsFragment owner;

    SettingsDialogCallback(LicenseTipsFragment licenseTipsFragment) {
        owner = licenseTipsFragment;
    }

    @Override
    public void onPositive() {
        JiakaoUtils.startSelectSchool(owner.getActivity(), 2);
    }

    @Override
    public void onNegative() {

    }
}
