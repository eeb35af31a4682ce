/*
 * Runnable that asks the fragment to locate if it is in the city.
 */
package cn.callalin.android.mars.student.ui.fragment;

class MapUpdateRunnable implements Runnable {

    final CitySchoolMapFragment fragment;

    MapUpdateRunnable(CitySchoolMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.locateIfInCity();
    }
}
