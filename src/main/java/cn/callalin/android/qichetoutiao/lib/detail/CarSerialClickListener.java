/*
 * Handles a click on one related car-serial item: opens that serial by id and name through
 * DetailHelper, then logs the related-serial click event.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import android.view.View;

import cn.callalin.android.qichetoutiao.lib.util.EventUtils;

class CarSerialClickListener implements View.OnClickListener {
    final CarSerialsRenderTask renderTask;
    final CarSerials carSerials;

    CarSerialClickListener(CarSerialsRenderTask renderTask, CarSerials carSerials) {
        this.renderTask = renderTask;
        this.carSerials = carSerials;
    }

    @Override
    public void onClick(View v) {
        DetailHelper.openCarSerial(carSerials.getId(), carSerials.getName());
        EventUtils.onEvent("新闻－文章内容（普通新闻）－点击相关车系");
    }
}
