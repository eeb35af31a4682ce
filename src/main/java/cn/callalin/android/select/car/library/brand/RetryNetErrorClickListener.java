/*
 * Retry button shown after a network error during the price load; it calls
 * CarModelFragment.loadData(true).
 */
package cn.callalin.android.select.car.library.brand;

import android.view.View;

class RetryNetErrorClickListener implements View.OnClickListener {
    final BrandPriceCallback callback;

    RetryNetErrorClickListener(BrandPriceCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.carFragment.loadData(true);
    }
}
