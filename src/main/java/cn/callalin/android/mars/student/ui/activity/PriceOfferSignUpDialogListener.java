/*
 * Handles the answer to the offer sign-up dialog: confirming shows a loading dialog, asks the
 * offer manager to choose this offer by id and logs an event, while cancelling only logs an event.
 */
package cn.callalin.android.mars.student.ui.activity;

import cn.callalin.android.mars.student.api.po.PriceOffer;
import cn.callalin.android.mars.student.manager.helper.EventTracker;

import com.zenranix.jiakao.android.core.ui.dialog.RabbitDialog;

class PriceOfferSignUpDialogListener implements RabbitDialog.DialogCallback {
    /**
     * The price activity is reached through this parent listener's activity field.
     */
    final PriceOfferSelectListener parent;
    final PriceOffer offer;

    PriceOfferSignUpDialogListener(PriceOfferSelectListener priceOfferSelectListener, PriceOffer priceOffer) {
        this.parent = priceOfferSelectListener;
        this.offer = priceOffer;
    }

    @Override
    public void onConfirm() {
        this.parent.activity.showLoadingDialog();
        this.parent.activity.offerManager.chooseOffer(this.offer.getId());
        EventTracker.onEvent("教练报价页-选TA报名-确认");
    }

    @Override
    public void onCancel() {
        EventTracker.onEvent("教练报价页-选TA报名-取消");
    }
}
