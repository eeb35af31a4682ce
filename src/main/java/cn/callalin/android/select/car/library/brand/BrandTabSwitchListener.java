/*
 * Sends a click on the brand tab to the fragment's result listener as a request for page 0 with
 * the fragment's arguments; nothing happens if there is no listener.
 */
package cn.callalin.android.select.car.library.brand;

import android.view.View;

class BrandTabSwitchListener implements View.OnClickListener {

    final CarModelFragment fragment;

    BrandTabSwitchListener(CarModelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.resultListener != null) {
            fragment.resultListener.showPage(fragment.arguments, 0);
        }
    }
}
