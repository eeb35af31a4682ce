/*
 * Opens the add-model screen when the add button is clicked, starting it for a result through the
 * owning brand fragment so the result comes back to that fragment.
 */
package cn.callalin.android.select.car.library.brand;

import android.content.Intent;
import android.view.View;

import cn.callalin.android.select.car.library.ApAddModelActivity;

class AddModelClickListener implements View.OnClickListener {
    final BrandListFragment owner;

    AddModelClickListener(BrandListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.getActivity(), ApAddModelActivity.class);
        owner.startActivityForResult(intent, 2016);
    }
}
