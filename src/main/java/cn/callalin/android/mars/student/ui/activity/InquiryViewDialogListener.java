/*
 * Dialog callback for cancelling an inquiry: confirming shows a loading dialog and asks the
 * presenter to cancel it, while the dialog's cancel button does nothing.
 */
package cn.callalin.android.mars.student.ui.activity;

import com.zenranix.jiakao.android.core.ui.dialog.RabbitDialog;

class InquiryViewDialogListener implements RabbitDialog.DialogCallback {

    final InquiryViewActivity activity;

    InquiryViewDialogListener(InquiryViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        this.activity.showLoadingDialog();
        this.activity.presenter.cancelInquiry();
    }

    @Override
    public void onCancel() {
    }
}
