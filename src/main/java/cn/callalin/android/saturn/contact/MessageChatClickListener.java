/*
 * Click handler that MessageFragment attaches to its navigation bar's chat icon, and each click
 * only shows a toast.
 */
package cn.callalin.android.saturn.contact;

import android.view.View;

import cn.callalin.android.saturn.helper.ToastHelper;

class MessageChatClickListener implements View.OnClickListener {
    final MessageFragment owner;

    MessageChatClickListener(MessageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ToastHelper.showToast("准备发起聊天了，现在还没有实现");
    }
}
