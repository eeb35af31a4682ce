/*
 * Dialog button handler that opens the school panel on SelectCarStyle for whichever button is
 * pressed; the which argument is ignored.
 */
package com.zenranix.jiakao.android;

import android.content.DialogInterface;

class StyleDialogClickListener implements DialogInterface.OnClickListener {
    final SelectCarStyle selectCarStyle;

    StyleDialogClickListener(SelectCarStyle selectCarStyle) {
        this.selectCarStyle = selectCarStyle;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        selectCarStyle.showSchoolPanel();
    }
}
