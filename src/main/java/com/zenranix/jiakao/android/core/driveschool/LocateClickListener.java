/*
 * Starts a location lookup by calling doLocate on the owning SelectCity each time the bound view
 * is clicked.
 */
package com.zenranix.jiakao.android.core.driveschool;

import android.view.View;

class LocateClickListener implements View.OnClickListener {
    final SelectCity city;

    LocateClickListener(SelectCity selectCity) {
        city = selectCity;
    }

    public void onClick(View v) {
        city.doLocate();
    }
}
