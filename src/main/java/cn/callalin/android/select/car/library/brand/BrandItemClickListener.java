/*
 * Handles taps on brand rows in the letter-grouped list of BrandListFragment. It finds the tapped
 * brand through the list's adapter and records it in the fragment's result. Depending on the
 * configured select depth, it then either finishes the selection through the result callback or
 * hands the brand to the select listener to open the next page.
 */
package cn.callalin.android.select.car.library.brand;

import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.Toast;

import cn.callalin.android.select.car.library.adapter.ApCarTypeIndexAdapter;
import cn.callalin.android.select.car.library.model.ApBrandEntity;
import cn.callalin.android.select.car.library.model.ApBrandLetterGroupEntity;
import cn.callalin.android.select.car.library.model.ApSelectCarParametersBuilder;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;

import java.util.ArrayList;

class BrandItemClickListener extends PinnedHeaderListView.OnItemClickListener {
    final BrandListFragment owner;

    BrandItemClickListener(BrandListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id) {
        // Ignores taps whose section index falls outside the loaded letter groups, so the lookups
        // below stay in range.
        if(section >= owner.carTypeAdapter.getSectionCount() || section < 0) {
            return;
        }

        ApCarTypeIndexAdapter adapter = null;

        // Once header or footer views are added, the list returns a HeaderViewListAdapter wrapper,
        // so the real index adapter has to be unwrapped before the cast.
        if(owner.lvCarTypeIndex.getAdapter() instanceof HeaderViewListAdapter) {
            adapter = (ApCarTypeIndexAdapter) ((HeaderViewListAdapter)owner.lvCarTypeIndex.getAdapter()).getWrappedAdapter();
        } else {
            adapter = (ApCarTypeIndexAdapter) owner.lvCarTypeIndex.getAdapter();
        }

        ApBrandLetterGroupEntity brandLetterGroup = adapter.getLetterGroupAt(section);

        // Only groups of the brand data type are handled; taps in any other kind of group do
        // nothing.
        if(brandLetterGroup != null &&
                brandLetterGroup.getListDataType() == ApCarTypeIndexAdapter.ListDataType.BRANDS.getId()) {

            ApBrandEntity brand = adapter.getBrandAt(section, position);

            owner.setBrandResult(brand.getId(), brand.getName(), brand.getImgUrl());

            if(owner.selectDepth.equals(ApSelectCarParametersBuilder.SelectDepth.BRAND)) {
                //仅当前列表页面即为最深深度
                if (owner.arguments != null) {
                    String selectLimitToastNote = owner.arguments.getString("selectLimitToastNote");
                    ArrayList<Integer> selectLimitIds = owner.arguments.getIntegerArrayList("selectLimitIds");
                    // A limited brand shows the configured note and stops here, so the result
                    // callback is not called, even though the brand is already written into the
                    // result.
                    if(selectLimitToastNote != null && selectLimitIds != null &&
                            selectLimitIds.contains(brand.getId())) {
                        Toast.makeText(owner.getActivity(), selectLimitToastNote, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                if(owner.resultCallback != null) {
                    owner.resultCallback.onResult(owner.returnedResult);
                }
            } else {
                // For a deeper selection the chosen brand travels in the shared arguments bundle,
                // and page 1 is requested next.
                owner.arguments.putSerializable("brand", brand);

                if(owner.selectListener != null) {
                    owner.selectListener.showPage(owner.arguments, 1);
                }
            }
        }
    }

    @Override
    public void onSectionClick(AdapterView<?> adapterView, View view, int i, long l) {

    }
}
