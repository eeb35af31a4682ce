/*
 * Switches CarModelFragment to the on-sale tab. It marks zsText selected and, once price data has
 * loaded, shows hotCarList or the empty view depending on bjCarAdapter.
 */
package cn.callalin.android.select.car.library.brand;

import android.view.View;

import cn.callalin.android.select.car.library.util.CarUtils;

/**
 * 车系选择了"在售"的车款的事件，显示在售的listview
 *
 */
class FirstTabClickListener implements View.OnClickListener {

    final CarModelFragment carFragment;

    FirstTabClickListener(CarModelFragment carFragment) {
        this.carFragment = carFragment;
    }

    @Override
    public void onClick(View v) {
        // 切换标签状态
        carFragment.zsText.setSelected(true);
        // The tab state changes even before data arrives; applyPrice later reads it to decide
        // which list to show.
        carFragment.tsText.setSelected(false);

        // 数据如果加载完毕，则切换列表，否则提示数据错误
        if (carFragment.loading) {
            // When loading is false nothing else changes, and the current loading view stays up.
            if (carFragment.bjCarAdapter != null && carFragment.bjCarAdapter.getCount() > 0) {
                carFragment.noSaleList.setVisibility(View.GONE);
                carFragment.hotCarList.setVisibility(View.VISIBLE);
                CarUtils.showContent(carFragment.loadingView, carFragment.netErrorView, carFragment.noDataView);
            }
            else {
                CarUtils.showEmpty(carFragment.loadingView, carFragment.netErrorView, carFragment.noDataView);
            }
        }
    }
}
