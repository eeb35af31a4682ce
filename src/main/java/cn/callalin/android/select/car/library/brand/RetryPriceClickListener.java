/*
 * Retry button shown when the price request throws; it calls CarModelFragment.loadData(true), like
 * the other retry listeners.
 */
package cn.callalin.android.select.car.library.brand;

import android.view.View;

class RetryPriceClickListener implements View.OnClickListener {
    final BrandPriceCallback callback;

    RetryPriceClickListener(BrandPriceCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.carFragment.loadData(true);
    }
}
