/*
 * Base activity that reacts to city changes from two sources: a city-changed broadcast received
 * while it lives, and an activity result under request code 1050 that carries city code and name
 * extras. Both end in onCityChanged, which does nothing until a subclass overrides it. loadData
 * shows the loading view, then asks a lazily created SchoolManagerImpl for school info. The
 * school-info callbacks are empty here.
 */
package cn.callalin.android.mars.student.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.callalin.android.mars.student.listener.CityChangeCallback;
import cn.callalin.android.mars.student.api.po.SchoolInfo;
import cn.callalin.android.mars.student.manager.impl.SchoolManagerImpl;
import cn.callalin.android.mars.student.manager.SchoolManager;
import cn.callalin.android.mars.uicore.base.MarsBaseActivity;

import com.zenranix.jiakao.android.core.data.AreaData;
import com.zenranix.jiakao.android.core.data.SchoolData;

public abstract class CityAwareActivity extends MarsBaseActivity implements CityChangeCallback {

    private SchoolManager presenter;
    private CityChangeReceiver cityReceiver;

    @Override
    public void initViews() {
        super.initViews();
        // The receiver is registered here and released in onDestroy, so it only listens between
        // these two calls.
        cityReceiver = new CityChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.callalin.android.mars.student.ACTION_CITY_CHANGED");
        registerReceiver(cityReceiver, filter);
    }

    @Override
    public void loadData() {
        // Keeping one presenter means repeated loadData calls, such as a retry, reuse it instead
        // of building a new one.
        if (presenter == null) {
            presenter = new SchoolManagerImpl(this);
        }
        showLoadingView();
        presenter.loadSchoolInfo();
    }

    @Override
    public void onLoadFailed() {
        showErrorView();
    }

    @Override
    public void onNoNetwork() {
        showErrorView();
    }

    protected void onCityChanged(String cityName, String cityCode) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1050 && resultCode == RESULT_OK) {
            String cityCode = data.getStringExtra("RESULT_CITY_CODE");
            String cityName = data.getStringExtra("RESULT_CITY_NAME");
            onCityChanged(cityName, cityCode);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an activity destroyed before initViews ran, since unregistering a
        // receiver that was never registered throws IllegalArgumentException.
        if (cityReceiver != null) {
            unregisterReceiver(cityReceiver);
        }
    }

    @Override
    public void onSchoolInfoLoaded(SchoolInfo schoolInfo, SchoolData schoolData) {

    }

    @Override
    public void onSchoolInfoFailed() {

    }

    private class CityChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("cn.callalin.android.mars.student.ACTION_CITY_CHANGED".equals(action)) {
                // A broadcast without a result_area parcel is ignored rather than passing null
                // values to onCityChanged.
                AreaData areaData = intent.getParcelableExtra("result_area");
                if (areaData != null) {
                    onCityChanged(areaData.name, areaData.code);
                }
            }
        }
    }
}
