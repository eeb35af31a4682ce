/*
 * Retry button shown after a failed price load; it calls CarModelFragment.loadData(true), the same
 * call as the other two retry listeners.
 */
package cn.callalin.android.select.car.library.brand;

import android.view.View;

class RetryFailClickListener implements View.OnClickListener {
    final BrandPriceCallback callback;

    RetryFailClickListener(BrandPriceCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.carFragment.loadData(true);
    }
}
