/*
 * Handles taps on the province list of SelectCity. A municipality becomes the chosen city at once.
 * Any other province loads its cities into the city list, highlights the tapped row and opens the
 * sliding panel.
 */
package com.zenranix.jiakao.android.core.driveschool;

import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;

import com.zenranix.jiakao.android.core.data.AreaData;
import com.zenranix.jiakao.android.core.db.AreaDataHelper;

class AreaItemClickListener implements AdapterView.OnItemClickListener {
    final SelectCity owner;

    AreaItemClickListener(SelectCity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(
            AdapterView<?> parent, View view, int position, long id) {
        AreaData province = (AreaData) parent.getAdapter().getItem(position);
        owner.selectedProvince = province;
        // A municipality is both province and city, so no city list is shown for it.
        if (province.isMunicipality) {
            owner.selectedCity = province;
            owner.onCityPicked();
        } else {
            owner.cityList.clear();
            owner.cityList.addAll(AreaDataHelper.loadCities(owner.selectedProvince.code));
            ((SelectCity.CityAdapter) owner.cityListView.getAdapter()).notifyDataSetChanged();

            // The province list has header views, so its adapter is a wrapper. Unwrapping it gives
            // the adapter whose highlighted index is set from the province's place in
            // owner.provinces.
            HeaderViewListAdapter headerViewListAdapter = (HeaderViewListAdapter) owner.provinceListView.getAdapter();
            SelectCity.CityAdapter adapter = (SelectCity.CityAdapter) headerViewListAdapter.getWrappedAdapter();
            adapter.setSelectedIndex(owner.provinces.indexOf(province));
            adapter.notifyDataSetChanged();
            owner.slidingView.open();
        }


    }
}
