/*
 * Resets the selection to the "all models" id and name with no year, and reports it straight to
 * selectListener. Unlike the item listeners, it applies no limit-id check.
 */
package cn.callalin.android.select.car.library.brand;

import android.view.View;

import cn.callalin.android.select.car.library.model.ApReturnedResultItem;

class ClearSelectionClickListener implements View.OnClickListener {

    final CarModelFragment carFragment;

    ClearSelectionClickListener(CarModelFragment carFragment) {
        this.carFragment = carFragment;
    }

    @Override
    public void onClick(View v) {
        carFragment.updateModel(ApReturnedResultItem.ALL_MODELS_ID, ApReturnedResultItem.ALL_MODELS_NAME, null);
        if (carFragment.selectListener != null) {
            carFragment.selectListener.onResult(carFragment.returnedResult);
        }
    }
}
