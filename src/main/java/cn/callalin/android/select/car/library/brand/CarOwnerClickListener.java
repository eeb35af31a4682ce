/*
 * Handles the car-owner header entry: it writes the fixed car-owner id and name, with no image,
 * into the fragment's result and returns that result through the callback if one is set.
 */
package cn.callalin.android.select.car.library.brand;

import android.view.View;

import cn.callalin.android.select.car.library.model.ApReturnedResultItem;

class CarOwnerClickListener implements View.OnClickListener {
    final BrandListFragment owner;

    CarOwnerClickListener(BrandListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.setBrandResult(ApReturnedResultItem.CAR_OWNER_ID,
                ApReturnedResultItem.CAR_OWNER_NAME, null);

        if(owner.resultCallback != null) {
            owner.resultCallback.onResult(owner.returnedResult);
        }
    }
}
