/*
 * When the user picks an offer, builds and shows a confirmation dialog summarizing it and logs a
 * tracking event; the dialog's answer is handled by a sign-up listener that holds this listener
 * and the chosen offer.
 */
package cn.callalin.android.mars.student.ui.activity;

import cn.callalin.android.mars.student.api.po.PriceOffer;
import cn.callalin.android.mars.student.manager.eo.PickUpType;
import cn.callalin.android.mars.student.manager.helper.EventTracker;
import cn.callalin.android.mars.student.ui.adapters.PriceOfferAdapter;

import com.zenranix.jiakao.android.core.ui.dialog.RabbitDialog;

class PriceOfferSelectListener implements PriceOfferAdapter.OnOfferChosenListener {
    final PriceActivity activity;

    PriceOfferSelectListener(PriceActivity priceActivity) {
        this.activity = priceActivity;
    }

    @Override
    public void onOfferChosen(PriceOffer offer) {
        RabbitDialog.RabbitDialogBuilder builder = new RabbitDialog.RabbitDialogBuilder(this.activity);
        // The message joins the offer's name, its price in yuan and the text of the pick-up type
        // looked up from the offer's stored ordinal.
        builder.setMessage("你选的是" + offer.getName() + "，学费" + offer.getPrice() + "元，" + PickUpType.parseByOrdinal(offer.getPickUpType()).getText());
        builder.setCancelText("取消");
        builder.setConfirmText("确认报名");
        builder.setDialogCallback(new PriceOfferSignUpDialogListener(this, offer));
        builder.build().show();
        // The event is logged as soon as the dialog is shown, before the user answers.
        EventTracker.onEvent("教练报价页-选TA报名");
    }
}
