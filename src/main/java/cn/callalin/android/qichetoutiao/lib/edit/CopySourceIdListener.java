/*
 * Copies the source id held by the owning ShowSourceIdDialogTask to the clipboard when the
 * dialog's copy button is pressed, using the id's decimal text.
 */
package cn.callalin.android.qichetoutiao.lib.edit;

import android.content.DialogInterface;

import cn.callalin.android.core.utils.DisplayUtils;

/**
 * 文章sourceId复制点击事件
 */
class CopySourceIdListener implements DialogInterface.OnClickListener {

    final ShowSourceIdDialogTask owner;

    CopySourceIdListener(ShowSourceIdDialogTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DisplayUtils.copyToClipboard(owner.sourceId + "");
    }

}
