/*
 * Dialog button handler for SelectCarStyle that drops the pending choice. Neither the dialog nor
 * the pressed button is read, so every button routed here acts the same.
 */
package com.zenranix.jiakao.android;

import android.content.DialogInterface;

class SelectCarStyleConfirmListener implements DialogInterface.OnClickListener {
    final SelectCarStyle styleActivity;

    SelectCarStyleConfirmListener(SelectCarStyle styleActivity) {
        this.styleActivity = styleActivity;
    }

    /**
     * 恢复原来的车型并关闭页面
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        styleActivity.userSettings.setCarStyle(styleActivity.originalCarStyle);
        styleActivity.finish();
    }
}
