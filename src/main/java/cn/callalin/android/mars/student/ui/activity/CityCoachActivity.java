/*
 * Shows a city's coaches either on a map or in a list inside one frame layout, with a title-bar
 * item that switches between the two views and picks the city. initViews must run first because it
 * creates the fragment manager, the title item and both fragment instances that every later method
 * uses. afterViews then shows the map and makes the stored coach city the current one. Each switch
 * method hides one fragment, adds or re-shows the other, and calls updateForFragment so
 * showingList and the title label stay in step. A city change is saved, made current, and pushed
 * to whichever fragments have already been added.
 */
package cn.callalin.android.mars.student.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.callalin.android.core.location.LocationHelper;
import cn.callalin.android.mars.student.manager.helper.CityManager;
import cn.callalin.android.mars.student.ui.R;
import cn.callalin.android.mars.student.ui.titlebar.CitySelectItem;
import cn.callalin.android.mars.student.ui.base.BaseShareActivity;
import cn.callalin.android.mars.student.ui.fragment.CityCoachListFragment;
import cn.callalin.android.mars.student.ui.fragment.CitySchoolMapFragment;
import cn.callalin.android.mars.uicore.base.MarsBaseFragment;
import cn.callalin.android.mars.uicore.util.ToastUtils;

public class CityCoachActivity extends BaseShareActivity {

    /**
     * These tags are given to the fragments when they are added; finding a fragment by tag later
     * means it has already been added to the frame.
     */
    private final String listFragmentTag = "list_fragment_tag";
    private final String mapFragmentTag = "map_fragment_tag";

    private CitySelectItem cityAdapter = null;
    private FragmentManager fragmentManager = null;

    private CityCoachListFragment listFragment;
    private CitySchoolMapFragment mapFragment = null;

    @Override
    public int getLayoutId() {
        return R.layout.mars_student__frame_layout;
    }

    @Override
    public void initViews() {
        this.fragmentManager = getSupportFragmentManager();
        this.cityAdapter = new CitySelectItem();
        // Both fragments are created once here and reused for every switch, so each keeps its
        // state while it is hidden.
        this.mapFragment = CitySchoolMapFragment.newInstance(CitySchoolMapFragment.MapType.COACH);
        this.listFragment = new CityCoachListFragment();
        this.titleBar.setAdapter(this.cityAdapter);
    }

    // true while the list fragment is shown, false while the map is shown
    boolean showingList = true;

    /**
     * Hides the map, then adds the list under its tag on the first call and only shows it on later
     * calls, so the one instance is never added twice.
     */
    final void showListFragment() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.hide(mapFragment);

        Fragment fragment = fragmentManager.findFragmentByTag(listFragmentTag);
        if (fragment == null) {
            fragmentTransaction.add(R.id.root_frame_layout, listFragment, listFragmentTag);
            fragmentTransaction.show(listFragment);
        } else {
            fragmentTransaction.show(listFragment);
        }
        fragmentTransaction.commit();
        // commit only schedules the transaction, so the title label and showingList change before
        // the fragment swap actually runs.
        updateForFragment(listFragment);
    }

    final void showMapFragment() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.hide(listFragment);
        Fragment fragment = fragmentManager.findFragmentByTag(mapFragmentTag);
        if (fragment == null) {
            fragmentTransaction.add(R.id.root_frame_layout, mapFragment, mapFragmentTag);
            fragmentTransaction.show(mapFragment);
        } else {
            fragmentTransaction.show(mapFragment);
        }
        fragmentTransaction.commit();
        updateForFragment(mapFragment);
    }

    /**
     * The title action text names the view the user would switch to: the map label while the list
     * is shown, the list label while the map is shown. Any other fragment type leaves showingList
     * and the text unchanged, but the item is still notified.
     */
    private void updateForFragment(MarsBaseFragment fragment) {
        if (fragment instanceof CityCoachListFragment) {
            this.showingList = true;
            this.cityAdapter.setText("地图");
        } else if (fragment instanceof CitySchoolMapFragment) {
            this.showingList = false;
            this.cityAdapter.setText("列表");
        }
        this.cityAdapter.notifyDataSetChanged();
    }

    @Override
    public void bindListeners() {
        // All three listeners are given this activity: one for the city pick, one for the list/map
        // toggle and one for the back button.
        this.cityAdapter.setClickListener(new CityCoachClickListener(this));
        this.cityAdapter.setActionClickListener(new CityCoachSwitchViewListener(this));
        this.cityAdapter.setBackClickListener(new CityCoachBackListener(this));
    }

    @Override
    public void readExtras(Bundle savedInstanceState) {

    }

    @Override
    public void afterViews() {
        this.cityAdapter.setCityName(CityManager.getCoachCityName());
        // The map is shown first, so showingList, which starts as true, becomes false here.
        showMapFragment();
        // The stored coach city becomes the shared current city when the screen opens.
        CityManager.setCurrentCity(CityManager.getCoachCityName(), CityManager.getCoachCityCode());
    }

    @Override
    public String getStatName() {
        return "";
    }

    @Override
    public void reload() {
    }

    @Override
    protected void onCityChanged(String cityName, String cityCode) {
        // The new city is saved as the coach city and made current before either fragment reloads.
        CityManager.saveCoachCity(cityName, cityCode);
        CityManager.setCurrentCity(cityName, cityCode);
        // The tag lookups only check whether each fragment has been added. The reload itself goes
        // through the fields, which hold the same instances that were added under those tags.
        CitySchoolMapFragment mapFragment = (CitySchoolMapFragment) fragmentManager.findFragmentByTag(mapFragmentTag);
        if (mapFragment != null) {
            this.mapFragment.reloadMapData();
        }
        CityCoachListFragment listFragment = (CityCoachListFragment) fragmentManager.findFragmentByTag(listFragmentTag);
        if (listFragment != null) {
            this.listFragment.reloadData();
        }
        // A null name is replaced only for display, with a name taken from the cached location.
        // The null has already been passed to saveCoachCity and setCurrentCity.
        if (cityName == null) {
            cityName = ToastUtils.getCityName(LocationHelper.getCachedLocation());
        }
        cityAdapter.setCityName(cityName);
    }

}
