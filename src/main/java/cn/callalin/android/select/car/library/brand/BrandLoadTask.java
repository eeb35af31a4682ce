/*
 * Loads the letter-grouped brands from local data on a worker thread, honouring the includeAll
 * option, and posts them to the UI thread for display. A null or empty result posts nothing, so
 * the loading view stays as it was.
 */
package cn.callalin.android.select.car.library.brand;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.select.car.library.api.local.FactoryApi;
import cn.callalin.android.select.car.library.model.ApBrandLetterGroupEntity;

import java.util.List;

class BrandLoadTask implements Runnable {
    final BrandListFragment owner;

    BrandLoadTask(BrandListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        final List<ApBrandLetterGroupEntity> brandList = FactoryApi.getInstance().loadBrandLetterGroups(owner.includeAll);
        if (brandList != null && brandList.size() > 0) {
            ActivityTracker.postOnUiThread(new BrandLoadedRunnable(this, brandList));
        }
    }
}
