/*
 * Handles the any-brand header entry: it writes the fixed in-limit brand id and name, with no
 * image, into the fragment's result and returns that result through the callback if one is set.
 */
package cn.callalin.android.select.car.library.brand;

import android.view.View;

import cn.callalin.android.select.car.library.model.ApReturnedResultItem;

class BrandLimitClickListener implements View.OnClickListener {
    final BrandListFragment owner;

    BrandLimitClickListener(BrandListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.setBrandResult(ApReturnedResultItem.BRAND_INLIMIT_ID,
                ApReturnedResultItem.BRAND_INLIMIT_NAME, null);
        if(owner.resultCallback != null) {
            owner.resultCallback.onResult(owner.returnedResult);
        }
    }
}
