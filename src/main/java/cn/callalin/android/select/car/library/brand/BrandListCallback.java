/*
 * Loads the letter-grouped brand list from the remote brand API for BrandListFragment and shows it
 * when it arrives. Every failure path, whether an exception, an error code or a network error,
 * runs the base handling and then falls back to loading the brands locally through the fragment.
 */
package cn.callalin.android.select.car.library.brand;

import cn.callalin.android.select.car.library.api.ApiCallback;
import cn.callalin.android.select.car.library.api.PageResponse;
import cn.callalin.android.select.car.library.util.CarUtils;
import cn.callalin.android.select.car.library.model.ApBrandLetterGroupEntity;

import java.util.List;

class BrandListCallback extends ApiCallback {
    final BrandListFragment owner;

    BrandListCallback(BrandListFragment owner, BrandListFragment fragment) {
        super(fragment);
        this.owner = owner;
    }

    @Override
    public void onApiSuccess(Object o) {
        // The cast holds because request returns the page response built by requestBrands.
        onBrandsLoaded((PageResponse<ApBrandLetterGroupEntity>)o);
    }

    @Override
    public Object request() throws Exception {
        return requestBrands();
    }

    public PageResponse<ApBrandLetterGroupEntity> requestBrands() throws Exception {
        return owner.brandApi.getBrandLetterGroups();
    }

    public void onBrandsLoaded(PageResponse<ApBrandLetterGroupEntity> response) {
        // A null response leaves the loading view in place; an empty list hides it but shows no
        // list.
        if(response != null) {
            CarUtils.hideLoading(owner.loadingView, owner.netErrorView, owner.noDataView);
            List<ApBrandLetterGroupEntity> brandList = response.getData();

            if (brandList != null && brandList.size() > 0) {
                owner.showBrandList(brandList);
            }
        }

    }

    @Override
    public void onApiFailure(Exception exception) {
        super.onApiFailure(exception);

        owner.loadBrandListFallback();
    }

    @Override
    public void onFailLoaded(int errorCode, String errorMsg) {
        super.onFailLoaded(errorCode, errorMsg);

        owner.loadBrandListFallback();
    }

    @Override
    public void onNetError(String msg) {
        super.onNetError(msg);
        owner.loadBrandListFallback();
    }
}
