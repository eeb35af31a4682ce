/*
 * Handles a tap on the brand header by asking the page host to show page 0 with the fragment's own
 * arguments, and only does so when a host is set.
 */
package cn.callalin.android.select.car.library.brand;

import android.view.View;

class BrandClickListener implements View.OnClickListener {

    final SerialSelectFragment owner;

    BrandClickListener(SerialSelectFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.selectCallback != null) {
            owner.selectCallback.showPage(owner.arguments, 0);
        }
    }
}
