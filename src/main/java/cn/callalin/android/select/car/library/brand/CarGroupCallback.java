/*
 * Fetches a serial's car year groups through the fragment's serialApi and, on success, passes a
 * non-empty list to loadDataUi. Every failure kind (exception, failed load, network error) keeps
 * the base handling and then calls carFragment.runPrefetch().
 */
package cn.callalin.android.select.car.library.brand;

import cn.callalin.android.select.car.library.api.ApiCallback;
import cn.callalin.android.select.car.library.api.PageResponse;
import cn.callalin.android.select.car.library.model.ApCarGroupEntity;

import java.util.List;

class CarGroupCallback extends ApiCallback {

    final CarModelFragment carFragment;

    CarGroupCallback(CarModelFragment carFragment, CarModelFragment fragment) {
        super(fragment);
        this.carFragment = carFragment;
    }

    @Override
    public void onApiSuccess(Object data) {
        // Unchecked cast; request() returns the PageResponse produced by fetchCarGroups.
        PageResponse<ApCarGroupEntity> result = (PageResponse<ApCarGroupEntity>) data;
        applyCarGroups(result);
    }

    @Override
    public Object request() throws Exception {
        return fetchCarGroups();
    }

    public PageResponse<ApCarGroupEntity> fetchCarGroups() throws Exception {
        return carFragment.serialApi.getCarGroups();
    }

    public void applyCarGroups(PageResponse<ApCarGroupEntity> result) {
        // A null response, null list or empty list does nothing here, so the UI keeps whatever
        // state it had.
        if (null != result) {
            List<ApCarGroupEntity> carGroups = result.getData();
            if (carGroups != null && carGroups.size() > 0) {
                carFragment.loadDataUi(carGroups);
            }
        }
    }

    @Override
    public void onApiFailure(Exception exception) {
        super.onApiFailure(exception);
        carFragment.runPrefetch();
    }

    @Override
    public void onFailLoaded(int errorCode, String responseString) {
        super.onFailLoaded(errorCode, responseString);
        carFragment.runPrefetch();
    }

    @Override
    public void onNetError(String msg) {
        super.onNetError(msg);
        carFragment.runPrefetch();
    }
}
