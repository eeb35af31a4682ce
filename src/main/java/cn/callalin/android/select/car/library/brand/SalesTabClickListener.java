/*
 * Selects the tab for list type "1". On the first tap it starts a remote load of that type. After
 * that it shows the sales list when its adapter has rows, and the no-data view when it does not.
 */
package cn.callalin.android.select.car.library.brand;

import android.view.View;

import cn.callalin.android.select.car.library.util.CarUtils;

class SalesTabClickListener implements View.OnClickListener {

    final SerialSelectFragment owner;

    SalesTabClickListener(SerialSelectFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.factoryTab.setSelected(false);
        owner.salesTab.setSelected(true);
        // salesLoaded becomes true after any showList call for type "1", even an empty one, so a
        // later tap shows no-data instead of reloading.
        if (!owner.salesLoaded) {
            owner.loadList("1");
        } else {
            if (owner.salesAdapter != null && owner.salesAdapter.getCount() > 0) {
                owner.salesListView.setVisibility(View.VISIBLE);
                owner.primaryListView.setVisibility(View.GONE);
                CarUtils.hideStatusViews(owner.loadingView, owner.netErrorView, owner.noDataView);
            } else {
                CarUtils.showNoData(owner.loadingView, owner.netErrorView, owner.noDataView);
            }
        }
    }
}
