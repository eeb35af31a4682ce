/*
 * Reads a serial's year groups from FactoryApi.getCarGroupApi() and posts a non-empty result
 * through ActivityTracker.postOnUiThread as a LoadCarGroupsUiTask; a null or empty list posts
 * nothing.
 */
package cn.callalin.android.select.car.library.brand;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.select.car.library.api.local.FactoryApi;
import cn.callalin.android.select.car.library.model.ApCarGroupEntity;

import java.util.List;

class LoadCarGroupsTask implements Runnable {

    final CarModelFragment carFragment;

    LoadCarGroupsTask(CarModelFragment carFragment) {
        this.carFragment = carFragment;
    }

    @Override
    public void run() {
        // serialId must be a decimal integer string; otherwise Integer.parseInt throws
        // NumberFormatException and nothing is posted.
        List<ApCarGroupEntity> list = FactoryApi.getCarGroupApi().getCarGroups(
                Integer.parseInt(carFragment.serialId)
        );
        if (list != null && list.size() > 0) {
            ActivityTracker.postOnUiThread(new LoadCarGroupsUiTask(this, list));
        }
    }
}
