/*
 * Runs the remote load of factory groups for one list type through ApiExecutor. request fetches
 * with the fragment's FactoryApi, and a success passes the page data to showList. Each failure
 * path first runs the base handling and then falls back to the local load, loadListAsync, for the
 * same type.
 */
package cn.callalin.android.select.car.library.brand;

import cn.callalin.android.select.car.library.api.ApiCallback;
import cn.callalin.android.select.car.library.api.PageResponse;
import cn.callalin.android.select.car.library.model.ApFactoryEntity;

import java.util.List;

class SerialApiCallback extends ApiCallback {

    final SerialSelectFragment owner;
    final String type;

    /**
     * loadList passes the same fragment for both arguments. The second one goes to the base class,
     * and owner is used for fetching and display.
     */
    SerialApiCallback(SerialSelectFragment owner, SerialSelectFragment fragment, String type) {
        super(fragment);
        this.owner = owner;
        this.type = type;
    }

    @Override
    public void onApiSuccess(Object data) {
        handleResult((PageResponse<ApFactoryEntity>) data);
    }

    @Override
    public Object request() throws Exception {
        return fetchFactories();
    }

    public PageResponse<ApFactoryEntity> fetchFactories() throws Exception {
        // This depends on loadList having set the type on this shared request just before the
        // callback was executed.
        return owner.serialRequest.getFactories();
    }

    public void handleResult(PageResponse<ApFactoryEntity> response) {
        // A null response leaves the loading view showing. A response with null or empty data
        // makes showList show no-data.
        if (response != null) {
            List<ApFactoryEntity> list = response.getData();
            owner.showList(list, type);
        }
    }

    @Override
    public void onApiFailure(Exception exception) {
        super.onApiFailure(exception);
        owner.loadListAsync(type);
    }

    @Override
    public void onFailLoaded(int code, String message) {
        super.onFailLoaded(code, message);
        owner.loadListAsync(type);
    }

    @Override
    public void onNetError(String message) {
        super.onNetError(message);
        owner.loadListAsync(type);
    }
}
