/*
 * Background fallback that reads factory groups from a local source for the fragment's brand,
 * on-sale flag and list type. It then posts the list back through ResultPostTask.
 */
package cn.callalin.android.select.car.library.brand;

import cn.callalin.android.core.config.UiThreadRunner;
import cn.callalin.android.select.car.library.api.local.LocalFactoryApi;
import cn.callalin.android.select.car.library.model.ApFactoryEntity;

import java.util.List;

class FactoryLoadTask implements Runnable {

    final SerialSelectFragment owner;
    final String type;

    FactoryLoadTask(SerialSelectFragment owner, String type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public void run() {
        List<ApFactoryEntity> list = LocalFactoryApi.getInstance()
                .loadFactories(Integer.parseInt(owner.brandId), owner.isOnSale, type);
        // showList touches views, so it is posted to the UI thread instead of being called on this
        // executor thread.
        UiThreadRunner.postOnUiThread(new ResultPostTask(this, list));
    }
}
