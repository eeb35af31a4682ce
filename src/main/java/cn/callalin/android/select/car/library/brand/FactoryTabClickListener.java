/*
 * Selects the tab for list type "0". On the first tap it starts a remote load. After that it shows
 * the primary list when its adapter has rows, and the no-data view when it does not.
 */
package cn.callalin.android.select.car.library.brand;

import android.view.View;

import cn.callalin.android.select.car.library.util.CarUtils;

class FactoryTabClickListener implements View.OnClickListener {

    final SerialSelectFragment owner;

    FactoryTabClickListener(SerialSelectFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.factoryTab.setSelected(true);
        owner.salesTab.setSelected(false);
        // showList sets factoryLoaded even when the data was empty, so an empty result is not
        // fetched again and the else branch shows no-data.
        if (!owner.factoryLoaded) {
            owner.loadList("0");
        } else {
            if (owner.primaryAdapter != null && owner.primaryAdapter.getCount() > 0) {
                owner.salesListView.setVisibility(View.GONE);
                owner.primaryListView.setVisibility(View.VISIBLE);
                CarUtils.hideStatusViews(owner.loadingView, owner.netErrorView, owner.noDataView);
            } else {
                CarUtils.showNoData(owner.loadingView, owner.netErrorView, owner.noDataView);
            }
        }
    }
}
