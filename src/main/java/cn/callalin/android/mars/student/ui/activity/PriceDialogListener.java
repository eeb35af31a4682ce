/*
 * Confirmation callback for cancelling an inquiry from the price screen: confirm shows a loading
 * dialog and asks the inquiry manager to cancel, while cancel does nothing.
 */
package cn.callalin.android.mars.student.ui.activity;

import com.zenranix.jiakao.android.core.ui.dialog.RabbitDialog;

class PriceDialogListener implements RabbitDialog.DialogCallback {

    final PriceActivity activity;

    PriceDialogListener(PriceActivity priceActivity) {
        this.activity = priceActivity;
    }

    @Override
    public void onConfirm() {
        this.activity.showLoadingDialog();
        this.activity.inquiryManager.cancelInquiry();
    }

    @Override
    public void onCancel() {
    }
}
