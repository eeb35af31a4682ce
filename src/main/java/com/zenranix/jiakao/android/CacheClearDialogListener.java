/*
 * Confirmation callback for the dialog built by CacheClearClickListener: confirming clears the
 * cache through MoonManager and logs a message, and cancelling does nothing.
 */
package com.zenranix.jiakao.android;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.moon.MoonManager;

import com.zenranix.jiakao.android.core.ui.dialog.RabbitDialog;

class CacheClearDialogListener implements RabbitDialog.DialogCallback {
    final CacheClearClickListener parent;

    CacheClearDialogListener(CacheClearClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onPositiveClick() {
        /* 清除缓存 */
        MoonManager.getInstance().cleanCache();
        MiscUtils.logMessage("清除缓存成功!");
    }

    @Override
    public void onNegativeClick() {
    }
}
