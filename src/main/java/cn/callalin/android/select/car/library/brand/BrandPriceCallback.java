/*
 * Loads category price data for CarModelFragment and builds its two lists from it. request()
 * fetches through the fragment's bjCarPriceApi, and onApiSuccess passes the result to applyPrice.
 * applyPrice fills both adapters, picks the visible list from the selected tab and shows the
 * content. Each failure callback keeps the base handling, then shows the error view with a retry
 * listener that calls carFragment.loadData(true). The fields written here, bjCarPriceResult,
 * loading and both adapters, are the ones the tab and item listeners read.
 */
package cn.callalin.android.select.car.library.brand;

import android.view.View;

import cn.callalin.android.select.car.library.adapter.BjCarTypeAdapter;
import cn.callalin.android.select.car.library.api.ApiCallback;
import cn.callalin.android.select.car.library.model.ApBjCarCategoryPriceResultEntity;
import cn.callalin.android.select.car.library.util.CarUtils;

class BrandPriceCallback extends ApiCallback {

    final CarModelFragment carFragment;

    /**
     * The first fragment is the one whose fields are read and written; the second goes only to the
     * ApiCallback base.
     */
    BrandPriceCallback(CarModelFragment carFragment, CarModelFragment fragment) {
        super(fragment);
        this.carFragment = carFragment;
    }

    @Override
    public void onApiSuccess(Object data) {
        ApBjCarCategoryPriceResultEntity priceResultEntity = (ApBjCarCategoryPriceResultEntity) data;
        applyPrice(priceResultEntity);
    }

    @Override
    public Object request() throws Exception {
        return fetchPrice();
    }

    public ApBjCarCategoryPriceResultEntity fetchPrice() throws Exception {
        return carFragment.bjCarPriceApi.getCarCategoryPrice();
    }

    public void applyPrice(ApBjCarCategoryPriceResultEntity priceResultEntity) {
        carFragment.bjCarPriceResult = priceResultEntity;
        // loading is set even when the result is null, so later tab clicks check the adapters
        // instead of doing nothing. The failure paths leave it unchanged.
        carFragment.loading = true;
        // The adapters are skipped when there is no data or the fragment is no longer attached,
        // since both need an Activity context.
        if (carFragment.bjCarPriceResult != null
                && carFragment.getActivity() != null) {
            // Sale categories go to hotCarList with flag false. The no-sale categories go to
            // noSaleList with flag true, and that adapter is the one BjCarItemClickListener reads.
            carFragment.bjCarAdapter = new BjCarTypeAdapter(carFragment.getActivity(),
                    carFragment.bjCarPriceResult.getSaleCategory(), false);
            carFragment.hotCarList.setAdapter(carFragment.bjCarAdapter);
            carFragment.noSaleAdapter = new BjCarTypeAdapter(carFragment.getActivity(),
                    carFragment.bjCarPriceResult.getNoSaleCategory(), true);
            carFragment.noSaleList.setAdapter(carFragment.noSaleAdapter);
            // The tab chosen before data arrived decides which list shows; with neither tab
            // selected, visibility is left as it was.
            if (carFragment.zsText.isSelected()) {
                carFragment.hotCarList.setVisibility(View.VISIBLE);
                carFragment.noSaleList.setVisibility(View.GONE);
            } else if (carFragment.tsText.isSelected()) {
                carFragment.hotCarList.setVisibility(View.GONE);
                carFragment.noSaleList.setVisibility(View.VISIBLE);
            }
        }
        // Runs whether or not adapters were built, which ends the loading state either way.
        CarUtils.showContent(carFragment.loadingView, carFragment.noDataView, carFragment.netErrorView);
    }

    @Override
    public void onApiFailure(Exception exception) {
        super.onApiFailure(exception);
        // Each failure kind gets its own retry listener class, but all three reload the same way.
        CarUtils.showError(carFragment.loadingView, carFragment.netErrorView, carFragment.noDataView, new RetryPriceClickListener(this));
    }

    @Override
    public void onFailLoaded(int errorCode, String responseString) {
        super.onFailLoaded(errorCode, responseString);
        CarUtils.showError(carFragment.loadingView, carFragment.netErrorView, carFragment.noDataView, new RetryFailClickListener(this));
    }

    @Override
    public void onNetError(String msg) {
        super.onNetError(msg);
        CarUtils.showError(carFragment.loadingView, carFragment.netErrorView, carFragment.noDataView, new RetryNetErrorClickListener(this));
    }
}
