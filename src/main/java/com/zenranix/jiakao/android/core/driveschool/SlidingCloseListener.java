/*
 * When the right sliding panel closes, the highlight in SelectCity's province list is cleared by
 * setting the selected index to -1 and refreshing the list.
 */
package com.zenranix.jiakao.android.core.driveschool;

import android.widget.HeaderViewListAdapter;

import com.zenranix.jiakao.android.core.ui.RightSlidingView;

class SlidingCloseListener implements RightSlidingView.OnSlideListener {
    final SelectCity city;

    SlidingCloseListener(SelectCity selectCity) {
        city = selectCity;
    }

    @Override
    public void onSlideOpen() {
    }

    @Override
    public void onSlideClosed() {
        // The list's adapter is a HeaderViewListAdapter, so the CityAdapter must be unwrapped
        // before use.
        SelectCity.CityAdapter adapter = (SelectCity.CityAdapter) ((HeaderViewListAdapter) city.provinceListView.getAdapter()).getWrappedAdapter();
        adapter.setSelectedIndex(-1);
        adapter.notifyDataSetChanged();
    }
}
