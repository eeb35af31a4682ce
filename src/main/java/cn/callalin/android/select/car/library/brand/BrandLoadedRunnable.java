/*
 * Runs on the UI thread after a local brand load: it hides the loading views and hands the loaded
 * groups to the owning fragment through the task that produced them.
 */
package cn.callalin.android.select.car.library.brand;

import cn.callalin.android.select.car.library.model.ApBrandLetterGroupEntity;
import cn.callalin.android.select.car.library.util.CarUtils;

import java.util.List;

class BrandLoadedRunnable implements Runnable {
    final BrandLoadTask loader;
    final List<ApBrandLetterGroupEntity> list;

    BrandLoadedRunnable(BrandLoadTask loader, List<ApBrandLetterGroupEntity> brandList) {
        this.loader = loader;
        list = brandList;
    }

    @Override
    public void run() {
        CarUtils.hideLoading(loader.owner.loadingView, loader.owner.netErrorView, loader.owner.noDataView);
        loader.owner.showBrandList(list);
    }
}
