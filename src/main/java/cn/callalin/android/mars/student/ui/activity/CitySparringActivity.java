/*
 * Shows the sparring-partner finder: a single fragment under a title bar with a city selector,
 * placed once in initViews. A city change saves the new sparring city, refreshes the fragment and
 * updates the title bar.
 */
package cn.callalin.android.mars.student.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.callalin.android.mars.student.manager.helper.CityManager;
import cn.callalin.android.mars.student.ui.R;
import cn.callalin.android.mars.student.ui.titlebar.CitySelectItem;
import cn.callalin.android.mars.student.ui.base.BaseShareActivity;
import cn.callalin.android.mars.student.ui.fragment.CitySparringFragment;

/**
 * 城市找陪练activity
 */
public class CitySparringActivity extends BaseShareActivity {
    private CitySparringFragment sparringFragment = null;
    private CitySelectItem adapter = null;

    @Override
    public int getLayoutId() {
        return R.layout.mars_student__frame_layout;
    }

    @Override
    public void initViews() {
        adapter = new CitySelectItem();
        titleBar.setAdapter(adapter);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        sparringFragment = new CitySparringFragment();
        // replace keeps at most one fragment in the frame; commitAllowingStateLoss commits even if
        // the activity state has already been saved.
        fragmentTransaction.replace(R.id.root_frame_layout, sparringFragment).commitAllowingStateLoss();
    }

    @Override
    public void bindListeners() {
        adapter.setBackClickListener(new CitySparringBackListener(this));
    }

    @Override
    public void restoreState(Bundle bundle) {

    }

    @Override
    public void afterViews() {
        adapter.setCityName(CityManager.getSparringCityName());
    }

    @Override
    public String getStatName() {
        return "找陪练";
    }

    @Override
    protected void onCityChanged(String cityName, String cityCode) {
        // The city is saved before refresh, so the fragment reloads with the new city.
        CityManager.setSparringCity(cityName, cityCode);
        sparringFragment.refresh();
        adapter.setCityName(cityName);
    }

    @Override
    public void reload() {

    }
}
