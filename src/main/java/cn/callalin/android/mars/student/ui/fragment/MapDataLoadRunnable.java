/*
 * Loads the markers for the fragment's current map type once the map has moved: the train field
 * list or the coach list, each preceded by a loading indicator. Any other map type requests
 * nothing.
 */
package cn.callalin.android.mars.student.ui.fragment;

class MapDataLoadRunnable implements Runnable {

    final GeoCodeMoveCallback callback;

    MapDataLoadRunnable(GeoCodeMoveCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        String cityCode = callback.fragment.getCityCode();
        if (callback.fragment.mapType == CitySchoolMapFragment.MapType.TRAIN) {
            callback.fragment.showLoadingProgress();
            // The four numeric arguments are fixed literals, the same for both list types.
            callback.fragment.mapManager.requestTrainList(callback.fragment, cityCode, 180.0, 0.0, 90.0, 0.0);
        } else if (callback.fragment.mapType == CitySchoolMapFragment.MapType.COACH) {
            callback.fragment.showLoadingProgress();
            callback.fragment.mapManager.requestCoachList(callback.fragment, cityCode, 180.0, 0.0, 90.0, 0.0);
        }
    }
}
