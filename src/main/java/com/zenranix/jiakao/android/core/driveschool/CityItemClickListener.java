/*
 * Turns a tap on a city row into a pick: the tapped AreaData is read from the list's adapter and
 * stored as selectedCity before onCityPicked runs, so that callback already sees it.
 */
package com.zenranix.jiakao.android.core.driveschool;

import android.view.View;
import android.widget.AdapterView;

import com.zenranix.jiakao.android.core.data.AreaData;

class CityItemClickListener implements AdapterView.OnItemClickListener {
    final SelectCity city;

    CityItemClickListener(SelectCity selectCity) {
        city = selectCity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AreaData areaData = (AreaData) parent.getAdapter().getItem(position);
        city.selectedCity = areaData;
        city.onCityPicked();
    }
}
