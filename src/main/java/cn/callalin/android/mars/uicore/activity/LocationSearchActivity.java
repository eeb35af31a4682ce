/*
 * Lets the user type a place name and pick one point of interest from a Baidu city search,
 * returning it to the caller. initTopBar puts a search field in the top bar, wired to a
 * TextWatcher that waits 500 ms after the last keystroke before calling searchPoi. afterViews
 * creates the PoiSearch instance and the list adapter, so searches rely on it having run first.
 * Results arrive asynchronously in onGetPoiResult, which may drop entries outside the target city
 * and then shows the list, a no-data view or a toast. Picking a row finishes with RESULT_OK and
 * the chosen PoiInfo.
 */
package cn.callalin.android.mars.uicore.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.callalin.android.core.location.LocationHelper;
import cn.callalin.android.core.location.LocationResult;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.mars.uicore.R;
import cn.callalin.android.mars.uicore.adapter.PoiListAdapter;
import cn.callalin.android.mars.uicore.adapter.topbar.SearchBarAction;
import cn.callalin.android.mars.uicore.base.MarsBaseActivity;
import cn.callalin.android.mars.uicore.util.ToastUtils;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址搜索Activity
 *
 */
public class LocationSearchActivity extends MarsBaseActivity implements AdapterView.OnItemClickListener, OnGetPoiSearchResultListener {
    /** 展示列表数据 */
    private ListView resultListView;
    /**
     * Holds the rows shown in the list; onItemClick reads the tapped PoiInfo back from it by
     * position.
     */
    PoiListAdapter adapter;
    private PoiSearch poiSearch;
    /**
     * City name to search in; when empty, searchPoi and filterByCity fall back to the city of
     * LocationHelper's current location.
     */
    private String city;
    /**
     * When true, onGetPoiResult drops results whose city differs from the target city.
     */
    private boolean forceInCity = true;
    /**
     * When true, initData appends the 市 suffix to a city name that lacks it.
     */
    private boolean endWithCity = false;

    /**
     * The result comes back through the caller's onActivityResult with the given requestCode.
     */
    public static void start(Activity context, String city, boolean forceInCity, boolean endWithCity, int requestCode) {
        Intent intent = new Intent(context, LocationSearchActivity.class);
        intent.putExtra("city", city);
        intent.putExtra("force_in_city", forceInCity);
        intent.putExtra("end_width_city", endWithCity);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initTopBar() {
        super.initTopBar();
        SearchBarAction barAction = new SearchBarAction();
        // The watcher field is set by its initializer when the activity object is built, so it is
        // already non-null here.
        barAction.setTextWatcher(textWatcher);
        barAction.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The back listener and the watcher are set before the adapter is installed, because the
        // top bar views read them while being built.
        titleBar.setAdapter(barAction);
    }

    @Override
    public void loadData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars__location_search_activity;
    }

    @Override
    public void initViews() {
        resultListView = (ListView) findViewById(R.id.lv_result);
    }

    @Override
    public void initListeners() {
        resultListView.setOnItemClickListener(this);
    }

    /**
     * 在筛选条件条件下的POI搜索
     *
     * @param keyword 搜索关键词
     */
    final void searchPoi(String keyword) {
        PoiCitySearchOption option = new PoiCitySearchOption(); // 检索条件设定
        // If the city is empty and no location is known, only a toast is shown; the search still
        // goes out with no city set on the option.
        if (MiscUtils.isEmpty(city)) {
            LocationResult locationResult = LocationHelper.getCurrentLocation();
            if (locationResult == null) {
                ToastUtils.showToast("未定位到当前城市");
            } else {
                option.city(locationResult.getCityName());
            }
        } else {
            option.city(city);
        }
        option.keyword(keyword);
        // At most 30 results per request; no further pages are requested.
        option.pageCapacity(30);
        // The answer comes back asynchronously in onGetPoiResult, which was registered as the
        // listener in afterViews.
        poiSearch.searchInCity(option);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        // Created on the thread that builds the activity, so the delayed search runs on the main
        // thread.
        Handler handler = new Handler();

        // Latest non-empty text, read by the runnable when the delay expires.
        private String keyword;

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                searchPoi(keyword);
            }
        };

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (MiscUtils.isNotEmpty(s.toString())) {
                // Cancelling the pending search before scheduling a new one means that typing
                // three letters quickly yields a single search for all three letters, 500 ms after
                // the last one.
                handler.removeCallbacks(runnable);
                // 停顿500毫秒之后再搜索，减小请求频率
                keyword = s.toString();
                handler.postDelayed(runnable, 500);

                // The loading indicator is shown only when the previous load has finished, so
                // repeated keystrokes during a pending search don't restart it.
                if (loadView.isDone()) {
                    showContentView();
                    loadView.showLoading();
                }
            } else {
                // Clearing the field cancels any pending search and hides both the list and the
                // status view.
                handler.removeCallbacks(runnable);
                hideStatusView();
                hideContentView();
            }
        }


        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    public void initData(Bundle bundle) {
        city = bundle.getString("city");
        // Absent extras keep the field defaults: forceInCity true and endWithCity false.
        forceInCity = bundle.getBoolean("force_in_city", forceInCity);
        endWithCity = bundle.getBoolean("end_width_city", endWithCity);
        // Example: with endWithCity true, a city X becomes X市, while X市 or an empty city is left
        // unchanged.
        if (endWithCity && MiscUtils.isNotEmpty(city) && !city.endsWith("市")) {
            city = city + "市";
        }
    }

    @Override
    public void afterViews() {
        adapter = new PoiListAdapter(this);
        // Starting from an empty list lets the adapter be attached before the first search
        // returns.
        adapter.setData(new ArrayList<PoiInfo>());
        resultListView.setAdapter(adapter);
        // Text shown by showNoDataView when a search yields nothing.
        loadView.setNoDataMainMessage("搜索无结果");
        // 获取POI检索服务
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);
    }

    @Override
    public String getStatName() {
        return "位置搜索";
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only clicks from the result list are handled.
        if (parent.getId() == R.id.lv_result) {
            PoiInfo item = adapter.getItem(position);
            Intent intent = new Intent();
            intent.putExtra("location_search_result", item);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // There are three outcomes: rows to show; no rows (an empty list, everything filtered out,
        // or RESULT_NOT_FOUND), which gives the no-data view; or a network, timeout or other
        // error, which hides the list and shows a toast.
        if (poiResult.error.equals(SearchResult.ERRORNO.NO_ERROR)) {
            if (poiResult.getAllPoi() != null && poiResult.getAllPoi().size() > 0) {
                List<PoiInfo> allPoi = poiResult.getAllPoi();
                if (forceInCity) {
                    allPoi = filterByCity(allPoi);
                }
                // Filtering can leave an empty list even when the service returned results, and
                // that case is treated like no results.
                if (allPoi.size() > 0) {
                    hideStatusView();
                    showContentView();
                    // The adapter gets the filtered list, replacing previous results, and is then
                    // told to redraw.
                    adapter.setData(allPoi);
                    adapter.notifyDataSetChanged();
                } else {
                    hideContentView();
                    showNoDataView();
                }
            } else {
                hideContentView();
                showNoDataView();
            }
        } else if (poiResult.error.equals(SearchResult.ERRORNO.RESULT_NOT_FOUND)) {
            hideContentView();
            showNoDataView();
        } else if (poiResult.error.equals(SearchResult.ERRORNO.NETWORK_ERROR)) {
            hideStatusView();
            hideContentView();
            ToastUtils.showToast("网络错误");
        } else if (poiResult.error.equals(SearchResult.ERRORNO.NETWORK_TIME_OUT)) {
            hideStatusView();
            hideContentView();
            ToastUtils.showToast("搜索超时");
        } else {
            hideStatusView();
            hideContentView();
            // Any other error code is shown by its enum name in brackets before the message.
            ToastUtils.showToast("(" + poiResult.error.name() + ") 搜索出错");
        }
    }

    /**
     * Keeps only POIs whose city string equals the target exactly; when neither the extras nor the
     * current location give a city, it returns the input list unchanged.
     */
    private List<PoiInfo> filterByCity(List<PoiInfo> poiResults) {
        String target = city;
        if (MiscUtils.isEmpty(target)) {
            LocationResult locationResult = LocationHelper.getCurrentLocation();
            target = locationResult == null ? null : locationResult.getCityName();
        }
        if (MiscUtils.isEmpty(target)) {
            return poiResults;
        }
        List<PoiInfo> filtered = new ArrayList<PoiInfo>();
        for (PoiInfo poiInfo : poiResults) {
            // Calling equals on target avoids a null check on the POI's city, and a POI with no
            // city is dropped.
            if (target.equals(poiInfo.city)) {
                filtered.add(poiInfo);
            }
        }
        return filtered;
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
    }

    @Override
    public void hideContentView() {
        // Both visibility overrides act only on the result list.
        resultListView.setVisibility(View.GONE);
    }

    @Override
    public void showContentView() {
        resultListView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the search instance created in afterViews.
        poiSearch.destroy();
    }

    @Override
    public void finish() {
        ToastUtils.beforeFinish(this);

        super.finish();
    }
}
