/*
 * Click handler for a user center entry that shows one fixed toast message on every click and does
 * nothing else.
 */
package cn.callalin.android.saturn.contact;

import android.view.View;

import cn.callalin.android.saturn.helper.ToastHelper;

class ChatCeoClickListener implements View.OnClickListener {
    final UserCenterFragment owner;

    ChatCeoClickListener(UserCenterFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        ToastHelper.showToast("对话CEO暂时未实现");
    }
}
