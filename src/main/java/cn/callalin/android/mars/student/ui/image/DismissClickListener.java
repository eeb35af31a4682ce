/*
 * Closes the given RabbitDialog on click; ActivityLauncher attaches it to the call-phone dialog's
 * cancel button.
 */
package cn.callalin.android.mars.student.ui.image;

import android.view.View;

import com.zenranix.jiakao.android.core.ui.dialog.RabbitDialog;

final class DismissClickListener implements View.OnClickListener {
    final RabbitDialog dialog;

    DismissClickListener(RabbitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
