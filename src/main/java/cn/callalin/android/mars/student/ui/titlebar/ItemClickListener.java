/*
 * Forwards a click on the top bar's action text to the owning CitySelectItem through
 * performActionClick, passing the clicked view.
 */
package cn.callalin.android.mars.student.ui.titlebar;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final CitySelectItem citySelectItem;

    ItemClickListener(CitySelectItem citySelectItem) {
        this.citySelectItem = citySelectItem;
    }

    @Override
    public void onClick(View view) {
        citySelectItem.performActionClick(view);
    }
}
