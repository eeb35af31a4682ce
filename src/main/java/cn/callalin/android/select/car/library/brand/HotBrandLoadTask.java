/*
 * Loads the hot brands from local data on a worker thread and posts them to the UI thread for the
 * fragment's header grid. A null or empty result posts nothing and leaves the grid as it was.
 */
package cn.callalin.android.select.car.library.brand;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.select.car.library.api.local.FactoryApi;
import cn.callalin.android.select.car.library.model.ApHotSerialBrandResultEntity;

import java.util.List;

class HotBrandLoadTask implements Runnable {
    final BrandListFragment owner;

    HotBrandLoadTask(BrandListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        List<ApHotSerialBrandResultEntity> hotCarList = FactoryApi.getInstance().loadHotBrands();
        if (hotCarList != null && hotCarList.size() > 0) {
            ActivityTracker.postOnUiThread(new HotBrandLoadedRunnable(this, hotCarList));
        }
    }
}
