/*
 * Runnable that asks the fragment to locate if it is in the city.
 */
package cn.callalin.android.mars.student.ui.fragment;

class MapRefreshRunnable implements Runnable {

    final CitySchoolMapFragment fragment;

    MapRefreshRunnable(CitySchoolMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.locateIfInCity();
    }
}
