/*
 * Switches CarModelFragment to the discontinued tab. It marks tsText selected and, once price data
 * has loaded, shows noSaleList or the empty view depending on noSaleAdapter.
 */
package cn.callalin.android.select.car.library.brand;

import android.view.View;

import cn.callalin.android.select.car.library.util.CarUtils;

class SecondTabClickListener implements View.OnClickListener {

    final CarModelFragment carFragment;

    SecondTabClickListener(CarModelFragment carFragment) {
        this.carFragment = carFragment;
    }

    @Override
    public void onClick(View v) {
        carFragment.zsText.setSelected(false);
        carFragment.tsText.setSelected(true);
        // The tab flag changes even while loading, so applyPrice shows noSaleList when the data
        // arrives; until then the views stay as they are.
        if (carFragment.loading) {
            if (carFragment.noSaleAdapter != null && carFragment.noSaleAdapter.getCount() > 0) {
                carFragment.noSaleList.setVisibility(View.VISIBLE);
                carFragment.hotCarList.setVisibility(View.GONE);
                CarUtils.showContent(carFragment.loadingView, carFragment.netErrorView, carFragment.noDataView);
            } else {
                CarUtils.showEmpty(carFragment.loadingView, carFragment.netErrorView, carFragment.noDataView);
            }
        }
    }
}
