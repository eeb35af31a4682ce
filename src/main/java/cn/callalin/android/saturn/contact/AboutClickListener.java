/*
 * Click handler for one user center entry that shows a single fixed toast message on every click
 * and takes no other action.
 */
package cn.callalin.android.saturn.contact;

import android.view.View;

import cn.callalin.android.saturn.helper.ToastHelper;

class AboutClickListener implements View.OnClickListener {
    final UserCenterFragment owner;

    AboutClickListener(UserCenterFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        ToastHelper.showToast("关于暂时未实现");
    }
}
