/*
 * Handles a long click on a related car-serial item. Only when the article test function is on, it
 * hands the shown serial ids and this item's index to the activity's SeriesEditHelper and consumes
 * the click.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import android.view.View;

import cn.callalin.android.qichetoutiao.lib.UserConfig;
import cn.callalin.android.qichetoutiao.lib.edit.SeriesEditHelper;

import java.util.List;

class CarSerialLongClickListener implements View.OnLongClickListener {
    final CarSerialsRenderTask renderTask;
    final List carSerialIds;
    final int index;

    CarSerialLongClickListener(CarSerialsRenderTask renderTask, List carSerialIds, int index) {
        this.renderTask = renderTask;
        this.carSerialIds = carSerialIds;
        this.index = index;
    }

    @Override
    public boolean onLongClick(View v) {
        if (UserConfig.isArticleFunctionForTest()) {
            // The helper is created on the first long click and kept on the activity, so later
            // long clicks reuse it.
            if (renderTask.activity.editManager == null) {
                renderTask.activity.editManager = new SeriesEditHelper(renderTask.activity, renderTask.activity.articleId);
            }
            renderTask.activity.editManager.setRelatedSeries(carSerialIds, index);
            return true;
        }
        return false;
    }
}
