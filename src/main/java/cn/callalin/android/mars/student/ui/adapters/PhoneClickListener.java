/*
 * Starts a phone call to the bound offer's number when the dial area is tapped. It passes the
 * adapter's context, the number, two empty strings and the offer id converted to a string.
 */
package cn.callalin.android.mars.student.ui.adapters;

import android.view.View;

import cn.callalin.android.mars.student.api.po.PriceOffer;
import cn.callalin.android.mars.student.ui.image.ActivityLauncher;

class PhoneClickListener implements View.OnClickListener {

    final PriceOfferAdapter adapter;
    final PriceOffer offer;

    PhoneClickListener(PriceOfferAdapter adapter, PriceOffer offer) {
        this.adapter = adapter;
        this.offer = offer;
    }

    @Override
    public void onClick(View v) {
        ActivityLauncher.callPhone(adapter.getContext(), offer.getPhone(), "", "", String.valueOf(offer.getId()));
    }

}
