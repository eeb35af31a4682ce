/*
 * Marks the result as covering every serial of the brand, with no image or full name, and then
 * passes the fragment's shared result object to the result callback if one is registered.
 */
package cn.callalin.android.select.car.library.brand;

import android.view.View;

import cn.callalin.android.select.car.library.model.ApReturnedResultItem;

class AllSerialsClickListener implements View.OnClickListener {

    final SerialSelectFragment owner;

    AllSerialsClickListener(SerialSelectFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.setSerialResult(ApReturnedResultItem.ALL_SERIALS_ID, ApReturnedResultItem.ALL_SERIALS_NAME, null, null);
        if (owner.resultCallback != null) {
            owner.resultCallback.onResult(owner.returnResult);
        }
    }
}
