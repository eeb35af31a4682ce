package com.zenranix.jiakao.android.core.ui.dialog;

import android.view.View;

/**
 * 对话框按钮：先关闭对话框，再把确认或取消交给回调；按钮的 tag 为 true 表示确认
 */
class ButtonClickListener implements View.OnClickListener {
    final RabbitDialog dialog;
    final RabbitDialog.DialogCallback callback;

    ButtonClickListener(RabbitDialog dialog, RabbitDialog.DialogCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (callback == null) {
            return;
        }
        if (Boolean.TRUE.equals(view.getTag())) {
            callback.onPositiveClick();
        } else {
            callback.onNegativeClick();
        }
    }
}
