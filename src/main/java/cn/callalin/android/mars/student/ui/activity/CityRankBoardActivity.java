/*
 * Hosts the city rank board fragment under a title-bar city item. afterViews shows the stored rank
 * city, places a new CityRankBoardFragment in the frame and makes that city the current one. A
 * city change is saved as the rank city, made current, reloaded into the fragment and shown in the
 * title.
 */
package cn.callalin.android.mars.student.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.callalin.android.mars.student.manager.helper.CityManager;
import cn.callalin.android.mars.student.ui.R;
import cn.callalin.android.mars.student.ui.titlebar.CitySelectItem;
import cn.callalin.android.mars.student.ui.base.BaseShareActivity;
import cn.callalin.android.mars.student.ui.fragment.CityRankBoardFragment;

public class CityRankBoardActivity extends BaseShareActivity {

    private CityRankBoardFragment rankFragment;

    private CitySelectItem cityAdapter = null;

    @Override
    public int getLayoutId() {
        return R.layout.mars_student__frame_layout;
    }

    @Override
    public void initViews() {
        this.cityAdapter = new CitySelectItem();
        this.titleBar.setAdapter(cityAdapter);
    }

    @Override
    public void bindListeners() {
        this.cityAdapter.setBackClickListener(new CityRankBoardBackListener(this));
    }

    @Override
    public void readExtras(Bundle savedInstanceState) {

    }

    @Override
    public void afterViews() {
        this.cityAdapter.setCityName(CityManager.getRankCityName());
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        rankFragment = new CityRankBoardFragment();
        // commitAllowingStateLoss lets the replace go through even after the activity's state has
        // been saved, at the risk of being lost on restore instead of throwing.
        fragmentTransaction.replace(R.id.root_frame_layout, rankFragment).commitAllowingStateLoss();
        CityManager.setCurrentCity(CityManager.getRankCityName(), CityManager.getRankCityCode());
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
        CityManager.saveRankCity(cityName, cityCode);
        CityManager.setCurrentCity(cityName, cityCode);
        // The check covers a city change that arrives before afterViews has created the fragment.
        if (rankFragment != null) {
            rankFragment.reloadData();
        }
        cityAdapter.setCityName(cityName);
    }

}
