/*
 * Handles taps in the hot brand grid. The tapped item is read from the fragment's hotBrands list
 * by position and recorded in the result. It is also copied into a brand entity placed in the
 * arguments, after which the select listener is asked for page 1, whatever the select depth.
 */
package cn.callalin.android.select.car.library.brand;

import android.view.View;
import android.widget.AdapterView;

import cn.callalin.android.select.car.library.model.ApBrandEntity;
import cn.callalin.android.select.car.library.model.ApHotSerialBrandResultEntity;

class HotBrandClickListener implements AdapterView.OnItemClickListener {
    final BrandListFragment owner;

    HotBrandClickListener(BrandListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid's adapter is built on this same list, so grid positions index it directly.
        ApHotSerialBrandResultEntity currentBrand = owner.hotBrands.get(position);
        returnCurrentBrand(currentBrand);
    }

    private void returnCurrentBrand(ApHotSerialBrandResultEntity hotBrand) {
        owner.setBrandResult(hotBrand.getId(), hotBrand.getName(), hotBrand.getImgUrl());

        ApBrandEntity brand = new ApBrandEntity();
        brand.setId(hotBrand.getId());
        brand.setName(hotBrand.getName());
        brand.setImgUrl(hotBrand.getImgUrl());

        owner.arguments.putSerializable("brand", brand);

        if(owner.selectListener != null) {
            owner.selectListener.showPage(owner.arguments, 1);
        }
    }
}
