/*
 * Closes the call-choice dialog from its cancel button, without dialing or sending any callback.
 */
package cn.callalin.android.core.protocol;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {

    final Dialog dialog;

    DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
