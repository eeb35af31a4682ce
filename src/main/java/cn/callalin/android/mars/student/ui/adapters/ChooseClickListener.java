/*
 * Binds one price offer to a row's choose button. On a tap it hands that offer to the adapter's
 * offer listener, if one is registered.
 */
package cn.callalin.android.mars.student.ui.adapters;

import android.view.View;

import cn.callalin.android.mars.student.api.po.PriceOffer;

class ChooseClickListener implements View.OnClickListener {

    /**
     * The listener is read from the adapter at click time, so a listener set after the row was
     * bound still receives the choice.
     */
    final PriceOfferAdapter adapter;
    final PriceOffer offer;

    ChooseClickListener(PriceOfferAdapter adapter, PriceOffer offer) {
        this.adapter = adapter;
        this.offer = offer;
    }

    @Override
    public void onClick(View v) {
        if (adapter.offerListener != null) {
            adapter.offerListener.onOfferChosen(offer);
        }
    }

}
