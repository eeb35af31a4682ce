/*
 * Goes back to the serial page by calling showPage(arguments, 1) on the fragment's resultListener;
 * without that listener, the click does nothing.
 */
package cn.callalin.android.select.car.library.brand;

import android.view.View;

class SerialTabSwitchListener implements View.OnClickListener {

    final CarModelFragment carFragment;

    SerialTabSwitchListener(CarModelFragment carFragment) {
        this.carFragment = carFragment;
    }

    @Override
    public void onClick(View v) {
        if (carFragment.resultListener != null) {
            carFragment.resultListener.showPage(carFragment.arguments, 1);
        }
    }
}
