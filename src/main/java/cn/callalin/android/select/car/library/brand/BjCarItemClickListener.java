/*
 * Handles taps on the discontinued-car list, whose adapter is noSaleAdapter. It reads the tapped
 * car and its year group, then writes the PK flag, id, name and year into the fragment's
 * returnedResult via updateModel. After that it either shows a limit toast or passes
 * returnedResult to selectListener.
 */
package cn.callalin.android.select.car.library.brand;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.callalin.android.select.car.library.model.ApBjCarEntity;
import cn.callalin.android.select.car.library.model.ApBjCarGroupEntity;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;

import java.util.ArrayList;

class BjCarItemClickListener extends PinnedHeaderListView.OnItemClickListener {

    final CarModelFragment carFragment;

    BjCarItemClickListener(CarModelFragment carFragment) {
        this.carFragment = carFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int itemPosition, int selectItemPosition, long id) {
        // itemPosition picks the year section and selectItemPosition picks the row inside it; a
        // missing group only leaves the year null.
        ApBjCarEntity car = carFragment.noSaleAdapter.getCarTypeAt(itemPosition, selectItemPosition);
        ApBjCarGroupEntity group = carFragment.noSaleAdapter.getGroupAt(itemPosition);
        String carYear = null;
        if (group != null) {
            carYear = group.getYear();
        }
        int carId = car.getCartypeId();
        String carName = car.getName();

        // 设置是否pk
        carFragment.returnedResult.setIsPk(car.getIsPK());
        carFragment.updateModel(carId, carName, carYear);

        if (carFragment.arguments != null) {
            String noteText = carFragment.arguments.getString("selectLimitToastNote");
            ArrayList<Integer> limitIds = carFragment.arguments.getIntegerArrayList("selectLimitIds");
            // The limit applies only when both "selectLimitToastNote" and "selectLimitIds" are
            // present. If the ids are [101, 205] and car 205 is tapped, the note is toasted and
            // selectListener is not called, though updateModel has already run.
            if ((noteText != null) && (limitIds != null)) {
                if (limitIds.contains(carId)) {
                    Toast.makeText(carFragment.getActivity(), noteText, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }

        if (carFragment.selectListener != null) {
            carFragment.selectListener.onResult(carFragment.returnedResult);
        }
    }

    /**
     * Taps on section headers are ignored.
     */
    @Override
    public void onSectionClick(AdapterView<?> parent, View view, int section, long id) {
    }
}
