/*
 * Runs on the UI thread after a local hot brand load: it hides the loading views and passes the
 * list to the fragment, which keeps at most ten of them for the header grid.
 */
package cn.callalin.android.select.car.library.brand;

import cn.callalin.android.select.car.library.model.ApHotSerialBrandResultEntity;
import cn.callalin.android.select.car.library.util.CarUtils;

import java.util.List;

class HotBrandLoadedRunnable implements Runnable {
    final HotBrandLoadTask loader;
    final List<ApHotSerialBrandResultEntity> list;

    HotBrandLoadedRunnable(HotBrandLoadTask loader, List<ApHotSerialBrandResultEntity> hotCarList) {
        this.loader = loader;
        list = hotCarList;
    }

    @Override
    public void run() {
        CarUtils.hideLoading(loader.owner.loadingView, loader.owner.netErrorView, loader.owner.noDataView);
        loader.owner.showHotBrands(list);
    }
}
