/*
 * Shows driving schools for a city, switching between a map view and a list view under a title bar
 * that holds a city selector. Both fragments are built in initViews but each is added to the frame
 * layout only the first time it is shown, under its own tag; after that a switch only hides one
 * and shows the other. updateSwitchText keeps showingList and the title bar's action text matched
 * to the visible fragment. A city change stores the new city as both the school city and the
 * environment city, then reloads only the fragments already added.
 */
package cn.callalin.android.mars.student.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.callalin.android.core.location.LocationHelper;
import cn.callalin.android.mars.student.manager.helper.CityManager;
import cn.callalin.android.mars.student.ui.R;
import cn.callalin.android.mars.student.ui.titlebar.CitySelectItem;
import cn.callalin.android.mars.student.ui.base.BaseShareActivity;
import cn.callalin.android.mars.student.ui.fragment.CitySchoolFragment;
import cn.callalin.android.mars.student.ui.fragment.CitySchoolMapFragment;
import cn.callalin.android.mars.uicore.base.MarsBaseFragment;
import cn.callalin.android.mars.uicore.util.MarsUtils;

/**
 * 城市找驾校
 */
public class CitySchoolActivity extends BaseShareActivity {

    /**
     * The tags let findFragmentByTag tell whether a fragment has already been added, so a fragment
     * is never added twice.
     */
    private final String listFragmentTag = "list_fragment_tag";
    private final String mapFragmentTag = "map_fragment_tag";
    private FragmentManager fragmentManager = null;
    private CitySchoolFragment listFragment = null;
    private CitySchoolMapFragment mapFragment = null;
    private CitySelectItem adapter = null;

    /**
     * showingList为true时，列表fragment已显示，交互效果需显示为【地图】；
     * showingList为false时，地图fragment已显示，交互效果需显示为【列表】。
     */
    boolean showingList = true;


    /**
     * Only launches the screen; no extras are passed, because the city comes from CityManager.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CitySchoolActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars_student__frame_layout;
    }

    @Override
    public void initViews() {
        fragmentManager = getSupportFragmentManager();
        adapter = new CitySelectItem();
        // The map fragment is created with the TRAIN map type; neither fragment is attached here,
        // only when it is first shown.
        mapFragment = CitySchoolMapFragment.newInstance(CitySchoolMapFragment.MapType.TRAIN);
        listFragment = new CitySchoolFragment();
        // afterViews and the listener setup in bindListeners both use the adapter, so initViews
        // must run before them.
        titleBar.setAdapter(adapter);
    }

    /**
     * Hides the map fragment, then adds or shows the list fragment in the same transaction. For
     * example, afterViews opens the map first, so the first switch adds the list fragment under
     * listFragmentTag, and later switches only show it again.
     */
    final void showListFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.hide(mapFragment);
        if (fragmentManager.findFragmentByTag(listFragmentTag) == null) {
            transaction.add(R.id.root_frame_layout, listFragment, listFragmentTag);
            transaction.show(listFragment);
        } else {
            transaction.show(listFragment);
        }
        transaction.commit();
        updateSwitchText(listFragment);
    }

    /**
     * Works like showListFragment with the two fragments swapped; afterViews calls it first, so
     * the map is the starting view.
     */
    final void showMapFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.hide(listFragment);
        if (fragmentManager.findFragmentByTag(mapFragmentTag) == null) {
            transaction.add(R.id.root_frame_layout, mapFragment, mapFragmentTag);
            transaction.show(mapFragment);
        } else {
            transaction.show(mapFragment);
        }
        transaction.commit();
        updateSwitchText(mapFragment);
    }

    /**
     * The action text names the view the next tap will switch to: "地图" while the list is visible,
     * "列表" while the map is. Any other fragment type leaves showingList and the text as they are,
     * but the title bar is still refreshed.
     */
    private void updateSwitchText(MarsBaseFragment fragment) {
        if (fragment instanceof CitySchoolFragment) {
            showingList = true;
            adapter.setText("地图");
        } else if (fragment instanceof CitySchoolMapFragment) {
            showingList = false;
            adapter.setText("列表");
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void bindListeners() {
        adapter.setClickListener(new CitySchoolClickListener(this));
        adapter.setActionClickListener(new CitySchoolSwitchViewListener(this));
        adapter.setBackClickListener(new CitySchoolBackListener(this));
    }

    @Override
    public void restoreState(Bundle bundle) {

    }

    @Override
    public void afterViews() {
        // The title bar starts with the stored school city, and that city is then copied into the
        // environment city.
        adapter.setCityName(CityManager.getSchoolCityName());
        showMapFragment();
        CityManager.setEnvCity(CityManager.getSchoolCityName(), CityManager.getSchoolCityCode());
    }

    @Override
    public String getStatName() {
        return "找驾校";
    }

    @Override
    public void reload() {

    }

    /**
     * Saves the city for this screen and for the shared environment before reloading, so fragments
     * that reload read the new city.
     */
    @Override
    protected void onCityChanged(String cityName, String cityCode) {
        CityManager.setSchoolCity(cityName, cityCode);
        CityManager.setEnvCity(cityName, cityCode);
        // The tag checks skip fragments that were never added, so a view that has not been opened
        // yet is not reloaded.
        if (fragmentManager.findFragmentByTag(mapFragmentTag) != null) {
            mapFragment.reloadMapData();
        }
        if (fragmentManager.findFragmentByTag(listFragmentTag) != null) {
            listFragment.reloadData();
        }
        String name = cityName;
        // A null city name falls back to the name derived from the device's current location.
        if (cityName == null) {
            name = MarsUtils.getCityName(LocationHelper.getLocation());
        }
        adapter.setCityName(name);
    }
}
