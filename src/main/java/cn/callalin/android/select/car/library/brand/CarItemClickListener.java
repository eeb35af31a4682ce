/*
 * Handles taps on the main car list of CarModelFragment, which is backed by carAdapter in normal
 * mode and by bjCarAdapter in price mode. Either way it extracts id, name and year and records
 * them with updateModel. It then either shows the limit toast or reports returnedResult to
 * selectListener.
 */
package cn.callalin.android.select.car.library.brand;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.callalin.android.select.car.library.model.ApBjCarEntity;
import cn.callalin.android.select.car.library.model.ApBjCarGroupEntity;
import cn.callalin.android.select.car.library.model.ApCarEntity;
import cn.callalin.android.select.car.library.model.ApCarGroupEntity;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;

import java.util.ArrayList;

class CarItemClickListener extends PinnedHeaderListView.OnItemClickListener {

    final CarModelFragment carFragment;

    CarItemClickListener(CarModelFragment carFragment) {
        this.carFragment = carFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int itemPosition, int selectItemPosition, long id) {
        String carYear = null;
        int carId;
        String carName;
        // priceMode decides which adapter backs the list, and so which entity type the tapped row
        // is read as.
        if (!carFragment.priceMode) {
            ApCarEntity carEntity = carFragment.carAdapter.getCarInfoAt(itemPosition,
                    selectItemPosition);
            ApCarGroupEntity carGroup = carFragment.carAdapter.getCarGroupAt(itemPosition);
            // The year comes from the tapped row's section group and stays null if there is none.
            if (carGroup != null) {
                carYear = carGroup.getYear();
            }

            carId = carEntity.getCarId();
            carName = carEntity.getCarName();
        } else {
            ApBjCarEntity car = carFragment.bjCarAdapter.getCarTypeAt(itemPosition,
                    selectItemPosition);
            ApBjCarGroupEntity group = carFragment.bjCarAdapter.getGroupAt(itemPosition);
            if (group != null) {
                carYear = group.getYear();
            }
            carId = car.getCartypeId();
            carName = car.getName();
            // Only price-mode cars set the PK flag; in normal mode returnedResult keeps whatever
            // flag it already had.
            carFragment.returnedResult.setIsPk(car.getIsPK());
        }

        carFragment.updateModel(carId, carName, carYear);

        if (carFragment.arguments != null) {
            String noteText = carFragment.arguments.getString("selectLimitToastNote");
            ArrayList<Integer> limitIds = carFragment.arguments.getIntegerArrayList("selectLimitIds");
            // With ids [8, 9] and a tap on car 9, the note is shown and onResult is skipped.
            // contains matches because carId is boxed to an Integer, which is compared by value.
            if ((noteText != null) && (limitIds != null)) {
                if (limitIds.contains(carId)) {
                    Toast.makeText(carFragment.getActivity(), noteText, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }

        // Without a selectListener, the choice is only stored in returnedResult.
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
