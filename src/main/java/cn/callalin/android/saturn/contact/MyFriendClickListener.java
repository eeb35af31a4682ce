/*
 * Click handler for the friends entry in the user center; every click shows one fixed toast
 * message and does nothing else.
 */
package cn.callalin.android.saturn.contact;

import android.view.View;

import cn.callalin.android.saturn.helper.ToastHelper;

class MyFriendClickListener implements View.OnClickListener {
    final UserCenterFragment owner;

    MyFriendClickListener(UserCenterFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        ToastHelper.showToast("我的车友暂时还没有实现");
    }
}
