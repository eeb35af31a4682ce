/*
 * Lets the user pick a city and returns it to the calling screen. An optional location panel, a
 * pinned-header list of provinces (or of cities under a hot-city header in city-only mode) and a
 * letter index bar all feed choices into handleSelectedCity. Intent extras read in initData and
 * initMultiCityView decide what is shown and whether multi-select mode is on. In single mode a
 * choice finishes at once with code, name and province; in multi mode choices become chips in
 * selectedCities until the complete button returns the list. The package's listener classes call
 * back into package-private members such as tipsView, selectedCities and updateLocationView.
 */
package cn.callalin.android.selectcity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.config.BaseActivity;
import cn.callalin.android.core.data.AreaData;
import cn.callalin.android.core.location.LocationHelper;
import cn.callalin.android.core.location.LocationResult;
import cn.callalin.android.core.ui.DialogHelper;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.selectcity.adapter.ProvinceListAdapter;
import cn.callalin.android.selectcity.data.CityDataSource;
import cn.callalin.android.selectcity.model.CityListItem;
import cn.callalin.android.selectcity.model.SectionIndex;
import cn.callalin.android.selectcity.ui.HotCityHeader;
import cn.callalin.android.selectcity.ui.LetterIndexBar;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;

public class SelectCityStartupActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Result keys: finishWithCodeAndName fills the code, name and province entries, while
     * finishWithMultiCities fills only RESULT_CITY_LIST.
     */
    public static final String RESULT_CITY_NAME = "RESULT_CITY_NAME";
    public static final String RESULT_CITY_LIST = "RESULT_CITY_LIST";
    public static final String RESULT_CITY_CODE = "RESULT_CITY_CODE";
    public static final String RESULT_PROVINCE_NAME = "RESULT_PROVINCE_NAME";
    /**
     * Read once in initData; each boolean keeps its field's initial value when the extra is
     * absent.
     */
    public static final String EXTRA_SHOW_WHOLE_COUNTRY = "EXTRA_SHOW_WHOLE_COUNTRY";
    public static final String EXTRA_SHOW_WHOLE_PROVINCE = "EXTRA_SHOW_WHOLE_PROVINCE";
    public static final String EXTRA_SHOW_LOCATION_DIALOG = "EXTRA_SHOW_LOCATION_DIALOG";
    public static final String EXTRA_SHOW_LOCATION_PANEL = "EXTRA_SHOW_LOCATION_PANEL";
    public static final String EXTRA_CUSTOM_EXIT_TIPS_MESSAGE = "EXTRA_CUSTOM_EXIT_TIPS_MESSAGE";
    //多选城市相关参数
    /**
     * 启用多选城市
     */
    public static final String EXTRA_SUPPORT_MULTI_CITY = "__extra_support_mulit_city__";
    /**
     * 多选模式中在已选城市选择添加自动定位城市
     */
    public static final String EXTRA_ADD_AUTO_LOCATION_CITY = "__extra_add_auto_location_city__";
    /**
     * 多选模式中最多可选的城市数量
     */
    public static final String EXTRA_MAX_CITY_COUNT_IN_MULTI_MODE = "__extra_max_city_count_in_multi_mode__";
    /**
     * 多选模式中初始默认填充的city（需配合启用多选模式参数{@link #EXTRA_SUPPORT_MULTI_CITY}使用）
     */
    public static final String EXTRA_DEFAULT_CITIES = "__extra_default_cities__";
    /**
     * Fallback limit when the max-count extra is absent, zero or negative.
     */
    private static final int DEFAULT_MAX_CITY_COUNT_IN_MULTI_MODE = 5;
    public static final String EXTRA_ONLY_SHOW_CITY = "EXTRA_ONLY_SHOW_CITY";

    /**
     * Passed to CityDataSource when the list is loaded.
     */
    private boolean mShowWholeCountry = true;

    /**
     * Only forwarded to SelectCityByProvinceActivity.
     */
    private boolean mShowWholeProvince = true;

    /**
     * Only consulted when the panel is shown and a valid cached location exists.
     */
    private boolean mShowLocationDialog = true;

    private boolean mShowLocationPanel = true;

    //多选城市相关参数
    /**
     * 是否支持多选城市
     */
    private boolean supportMultiCity = false;
    /**
     * 多选模式中是否添加自动定位城市
     */
    private boolean showAutoLocationCity = false;
    /**
     * 多选模式中允许选择的最大城市个数
     */
    private int maxCityCountInMultiMode = DEFAULT_MAX_CITY_COUNT_IN_MULTI_MODE;
    /**
     * 多选模式中已选城市的容器
     */
    LinearLayout selectedCitiesContent;
    /**
     * 多选模式中显示已选城市的区域
     */
    private TextView selectedCitiesInfo;
    /**
     * 多选模式中默认已选城市列表，传入参数
     */
    private List<Area> defaultCities;
    /**
     * 多选模式中已选城市列表
     */
    List<Area> selectedCities;

    /**
     * Letter tip overlay, null until SectionLetterListener creates it on the first index touch.
     */
    TextView tipsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_city__start_up_activity);

        // Must run first because every later init step reads the flags it sets.
        initData();

        ((TextView)findViewById(R.id.gps_section_header)).setText("自动定位");
        ((TextView)findViewById(R.id.provinces_section_header)).setText("省市");
        findViewById(R.id.back).setOnClickListener(this);
        mLocatingView = (TextView) findViewById(R.id.locating);
        mLocationResultView = (TextView) findViewById(R.id.location_result);
        mLocationResultView.setOnClickListener(this);
        mRelocateView = (TextView) findViewById(R.id.relocate);
        mRelocateView.setOnClickListener(this);

        // Needs the location views found above, since it may call updateLocationView or
        // requestLocation immediately.
        initLocationPanel();

        // Must precede initLetterIndexBar, which builds its letters from provinces and
        // listHeaderData.
        initListView();

        initLetterIndexBar();
    }

    @Override
    protected void onDestroy() {
        CityDataSource.destory();
        super.onDestroy();
    }

    private void initData() {
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            mShowWholeCountry = extra.getBoolean(EXTRA_SHOW_WHOLE_COUNTRY, mShowWholeCountry);
            mShowWholeProvince = extra.getBoolean(EXTRA_SHOW_WHOLE_PROVINCE, mShowWholeProvince);
            mShowLocationDialog = extra.getBoolean(EXTRA_SHOW_LOCATION_DIALOG, mShowLocationDialog);
            mShowLocationPanel = extra.getBoolean(EXTRA_SHOW_LOCATION_PANEL, mShowLocationPanel);
            onlyShowCity = extra.getBoolean(EXTRA_ONLY_SHOW_CITY, false);
        }
        // Section-to-position cache starts empty and is filled lazily by
        // getListPositionBySectionIndex.
        sectionToListPositionMap = new SparseIntArray();
    }

    /**
     * Pseudo-section for the hot-city header; it is only set in city-only mode and gives the
     * letter bar an extra first entry.
     */
    CityListItem listHeaderData;

    PinnedHeaderListView mProvincesListView;
    List<CityListItem> provinces;
    private boolean onlyShowCity;
    private SparseIntArray sectionToListPositionMap;

    private void initListView() {
        mProvincesListView = (PinnedHeaderListView) findViewById(R.id.provinces);
        mProvincesListView.setDividerHeight(0);
        if (onlyShowCity) {
            provinces = CityDataSource.getCities(mShowWholeCountry);
            // The header is added as not selectable, so it never reaches onItemClick.
            mProvincesListView.addHeaderView(getHotCityHeaderView(), null, false);
            // Its letter "#" becomes the first index-bar entry, and getListPositionBySectionIndex
            // maps that first index to the header row.
            listHeaderData = new CityListItem(new SectionIndex("#"), -1);
            ((TextView)findViewById(R.id.provinces_section_header)).setText("热门城市");
            findViewById(R.id.provinces_section_header).setVisibility(View.GONE);
            findViewById(R.id.provinces_section_header_top_line).setVisibility(View.GONE);
            findViewById(R.id.provinces_section_header_bottom_line).setVisibility(View.GONE);
        } else {
            provinces = CityDataSource.getProvinces(mShowWholeCountry);
        }
        ProvinceListAdapter adapter = new ProvinceListAdapter(this, provinces);
        mProvincesListView.setAdapter(adapter);
        mProvincesListView.setOnItemClickListener(this);
    }

    private void initLocationPanel() {
        // Stays null when the panel is hidden, which later makes isValidLocation false in
        // addCityItem.
        LocationResult locationResult = null;
        if (mShowLocationPanel) {
            locationResult = LocationHelper.getLastLocation();
        }

        if (mShowLocationPanel) {
            // A usable cached location is shown at once, optionally with a confirm dialog;
            // otherwise a fresh fetch starts.
            if (isValidLocation(locationResult)) {
                if (mShowLocationDialog) {
                    String cityName = locationResult.getCityName();
                    DialogHelper.showConfirmDialog(this,
                            getResources().getString(R.string.select_city__location_dialog_title, cityName),
                            new LocationDialogClickListener(this,locationResult),
                            null);
                }
                updateLocationView(false, locationResult);
            } else {
                requestLocation();
            }
        } else {
            hideLocationPanel();
        }

        // Runs in every branch, so multi mode still starts with its default cities when the panel
        // is hidden.
        initMultiCityView(locationResult);
    }

    private View getHotCityHeaderView() {
        View header = View.inflate(this, R.layout.select_city__hot_city_header, null);
        ((HotCityHeader)header.findViewById(R.id.header)).setListener(new HotCityHeaderListener(this));
        ((TextView)header.findViewById(R.id.hotcity_text)).setText("热门城市");
        return header;
    }

    private void hideLocationPanel() {
        findViewById(R.id.gps_section_header).setVisibility(View.GONE);
        findViewById(R.id.gps_locating_line).setVisibility(View.GONE);
    }

    /**
     * 初始化多选城市相关布局
     * @param locationResult        定位结果
     */
    private void initMultiCityView(LocationResult locationResult) {
        supportMultiCity = getIntent().getBooleanExtra(
                EXTRA_SUPPORT_MULTI_CITY, false);
        if (supportMultiCity) {
            // Must exist before addCityItem, whose duplicate check reads it.
            selectedCities = new ArrayList<Area>();
            showAutoLocationCity = getIntent().getBooleanExtra(
                    EXTRA_ADD_AUTO_LOCATION_CITY, false);
            maxCityCountInMultiMode = getIntent().getIntExtra(
                    EXTRA_MAX_CITY_COUNT_IN_MULTI_MODE,
                    DEFAULT_MAX_CITY_COUNT_IN_MULTI_MODE);
            // For example, an extra of 0 or -2 gives a limit of 5.
            if (maxCityCountInMultiMode <= 0) {
                maxCityCountInMultiMode = DEFAULT_MAX_CITY_COUNT_IN_MULTI_MODE;
            }
            defaultCities = getIntent().getParcelableArrayListExtra(
                    EXTRA_DEFAULT_CITIES);
            selectedCitiesContent = (LinearLayout) findViewById(R.id.selected_cities_content);
            selectedCitiesInfo = (TextView) findViewById(R.id.selected_cities_info);
            findViewById(R.id.btn_complete).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_complete).setOnClickListener(this);
            // Prefills the location city first, when requested and valid, and then the default
            // cities up to the limit.
            addCityItem(locationResult);
            selectedCitiesInfo.setVisibility(View.VISIBLE);
            findViewById(R.id.horizontal_scrollview).setVisibility(View.VISIBLE);
            // Shows the count even when nothing was prefilled, for example 0/5.
            updateSelectedCitiesInfo(selectedCitiesContent.getChildCount());
        }
    }

    private void initLetterIndexBar() {
        SectionLetterListener letterListener = new SectionLetterListener(this);

        LetterIndexBar letterIndexBar = (LetterIndexBar) findViewById(R.id.letter_index_bar);
        List<String> letterIndexData = new ArrayList<String>();
        // Letters follow list order: the optional "#" first, then each group title, so bar index i
        // equals header count plus section position.
        if(listHeaderData != null){
            letterIndexData.add(listHeaderData.getSectionIndex().getLetter());
        }
        for (CityListItem cl : provinces) {
            // 数据类型 0 表示分组标题
            if (cl.getDataType() == 0) {
                letterIndexData.add(cl.getSectionIndex().getLetter());
            }
        }
        letterIndexBar.setLetterIdxData(letterIndexData);
        letterIndexBar.setOnTouchingLetterChangedListener(letterListener);
    }

    /**
     * Maps a letter-bar index to a ListView position and caches it. Indices below the header count
     * map to themselves, the header rows. Other indices match the group title whose section
     * position equals the index minus the header count, and the header count is then added back.
     * Example: with one hot-city header, index 3 finds the title with section position 2 at
     * provinces index i, giving position i+1.
     */
    final int getListPositionBySectionIndex(int sectionIndex) {
        int listPosition = sectionToListPositionMap.get(sectionIndex, -1);
        // -1 marks a cache miss; when no title matches, -1 is returned and nothing is cached.
        if (listPosition == -1) {
            int hasHeaderCount = mProvincesListView.getHeaderViewsCount();
            if (sectionIndex < hasHeaderCount) {
                listPosition = sectionIndex;
                sectionToListPositionMap.put(sectionIndex, listPosition);
            } else {
                for (int i = 0; i < provinces.size(); i++) {
                    CityListItem cl = provinces.get(i);
                    if (cl.getDataType() == 0 && cl.getSectionPosition() == sectionIndex-hasHeaderCount) {
                        listPosition = i + hasHeaderCount;
                        sectionToListPositionMap.put(sectionIndex, listPosition);
                        break;
                    }
                }
            }
        }
        return listPosition;
    }

    /**
     * 多选城市中添加已选城市
     * @param locationResult        定位结果
     */
    private void addCityItem(LocationResult locationResult) {
        if (showAutoLocationCity && isValidLocation(locationResult)) {
            String cityName = locationResult.getCityName();
            String cityCode = locationResult.getCityCode();
            Area locationArea = new Area(cityCode, cityName);
            fillOneCityItem(locationArea);
        }
        if (MiscUtils.isNotEmptyCollection(defaultCities)) {
            int appendCount = 0;
            int selectedCityCount = selectedCitiesContent.getChildCount();
            // Room left is the limit minus chips already added. For example, with limit 5, the
            // location city already added and 7 defaults, only the first 4 defaults are tried.
            if (defaultCities.size() > maxCityCountInMultiMode - selectedCityCount) {
                appendCount = maxCityCountInMultiMode - selectedCityCount;
            } else {
                appendCount = defaultCities.size();
            }
            for (int i = 0; i < appendCount; i++) {
                Area cityArea = defaultCities.get(i);
                // A default that hasAppended reports as already chosen is skipped, so fewer than
                // appendCount chips may appear.
                fillOneCityItem(cityArea);
            }
        }
    }

    private void fillOneCityItem(final Area cityArea) {
        // The duplicate check comes before the limit check, so a duplicate gets the already-chosen
        // toast even when the row is full.
        if (!hasAppended(cityArea)) {
            if (selectedCitiesContent.getChildCount() >= maxCityCountInMultiMode) {
                Toast.makeText(this, "最多只能添加" + maxCityCountInMultiMode + "个城市",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            View item = View.inflate(this,
                    R.layout.select_city__selected_city_item, null);
            ((TextView) item.findViewById(R.id.city_item)).setText(cityArea
                    .getAreaName());
            // selectedCities and the container's children are added together so the displayed
            // count and the returned list stay in step.
            selectedCities.add(cityArea);
            selectedCitiesContent.addView(item);
            updateSelectedCitiesInfo(selectedCitiesContent.getChildCount());
            // Each chip gets its own remover, which undoes both additions on tap.
            item.setOnClickListener(new SelectedCityRemover(this,item,cityArea));
        }
    }

    private boolean hasAppended(Area newArea) {
        // Uses Area equality through List.contains; a true result also shows a toast.
        if (selectedCities.contains(newArea)) {
            Toast.makeText(this, "您已经选择了该城市", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    /**
     * 更新已选城市的显示数量
     */
    final void updateSelectedCitiesInfo(int count) {
        selectedCitiesInfo.setText(new StringBuilder("已选城市（").append(count)
                .append("/").append(maxCityCountInMultiMode).append("）"));
    }

    /**
     * Rejects null, a disabled location per LocationHelper, and an empty city code or name.
     */
    protected static boolean isValidLocation(LocationResult locationResult) {
        return !LocationHelper.isLocationDisabled()
                && locationResult != null
                && !TextUtils.isEmpty(locationResult.getCityCode())
                && !TextUtils.isEmpty(locationResult.getCityName());
    }

    /**
     * Toggles between the locating indicator and the result text.
     */
    final void updateLocationView(boolean isLocating, LocationResult result) {
        mLocatingView.setVisibility(isLocating ? View.VISIBLE : View.GONE);
        mLocationResultView.setVisibility(isLocating ? View.GONE : View.VISIBLE);
        if (!isLocating) {
            if (isValidLocation(result)) {
                // Only a valid result replaces mLocationResult, so after a failed relocation the
                // stored earlier city can still be chosen while the text shows the failure title.
                mLocationResult = result;
                mLocationResultView.setText(result.getCityName());
            } else {
                mLocationResultView.setText(getResources().getString(R.string.select_city__locating_failed_title));
            }
        }
    }

    private LocationResult mLocationResult;

    private TextView mLocatingView;

    private TextView mLocationResultView;

    private TextView mRelocateView;

    @Override
    public void onBackPressed() {
        // Routes the system back key through the back button's logic, so both confirm before
        // discarding chosen cities.
        findViewById(R.id.back).performClick();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            // selectedCities stays null unless multi mode is on; the confirm dialog appears only
            // when some cities are chosen.
            if (MiscUtils.isNotEmptyCollection(selectedCities)) {
                String customExitTipsMsg = getIntent().getStringExtra(EXTRA_CUSTOM_EXIT_TIPS_MESSAGE);
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setTitle("温馨提示");
                if (MiscUtils.isNotEmpty(customExitTipsMsg)) {
                    dialog.setMessage(customExitTipsMsg );
                } else {
                    dialog.setMessage("您已选择城市，确定退出吗？");
                }
                dialog.setPositiveButton("确定", new ExitConfirmListener(this));
                dialog.setNegativeButton("取消", null);
                dialog.create().show();
            } else {
                finish();
            }
        } else if (id == R.id.relocate) {
            requestLocation();
        } else if (id == R.id.location_result) {
            // Taps do nothing until a valid location has been stored.
            if (isValidLocation(mLocationResult)) {
                if (supportMultiCity) {
                    fillOneCityItem(new Area(mLocationResult.getCityCode(), mLocationResult.getCityName()));
                } else {
                    finishWithLocation(mLocationResult);
                }
            }
        } else if (id == R.id.btn_complete) {
            finishWithMultiCities();
        }
    }

    final void finishWithLocation(LocationResult locationResult) {
        String code = locationResult.getCityCode();
        // The returned name comes from AreaData by code, not from the location result's own city
        // name.
        String name = AreaData.getNameByCode(code);
        finishWithCodeAndName(code, name);
    }

    /**
     * finish当前activity，回传选择的城市信息
     * 
     * @param cityArea
     *            用户选择的城市
     */
    private void finishWithArea(Area cityArea) {
        finishWithCodeAndName(cityArea.getAreaCode(), cityArea.getAreaName());
    }

    private void finishWithCodeAndName(String code, String name) {
        Intent data = new Intent();
        data.putExtra(RESULT_CITY_CODE, code);
        data.putExtra(RESULT_CITY_NAME, name);
        // The province is looked up from the city code, so the caller always receives code, name
        // and province together.
        data.putExtra(RESULT_PROVINCE_NAME, CityDataSource.getProvinceByCityCode(code).getAreaName());
        setResult(RESULT_OK, data);
        finish();
    }

    private void finishWithMultiCities() {
        Intent data = new Intent();
        // The cast holds because initMultiCityView creates the list as an ArrayList; btn_complete
        // only gets this listener in multi mode.
        data.putParcelableArrayListExtra(RESULT_CITY_LIST, (ArrayList<Area>)selectedCities);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Shared entry point for an Area chosen from the hot-city header, a municipality row or the
     * province sub-screen.
     */
    final void handleSelectedCity(Area city) {
        if (supportMultiCity) {
            fillOneCityItem(city);
        } else {
            finishWithArea(city);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position includes header rows, so the item is read through the ListView's adapter rather
        // than indexed into provinces directly.
        CityListItem cl = (CityListItem) ((ListAdapter) adapterView.getAdapter()).getItem(position);
        // Rows of data type 0 are group titles and ignore clicks.
        if (cl.getDataType() != 0) {
            Area province = cl.getArea();
            // Provinces that are not municipalities open the per-province picker with request code
            // 1; municipalities are chosen directly.
            if (!province.isMunicipality()) {
                Intent intent = new Intent(this, SelectCityByProvinceActivity.class);
                intent.putExtra("EXTRA_PROVINCE", province);
                intent.putExtra(EXTRA_SHOW_WHOLE_PROVINCE, mShowWholeProvince);
                startActivityForResult(intent, 1);
            } else {
                handleSelectedCity(province);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result carrying a RESULT_CITY Area is handled; the request code is not checked.
        if (resultCode == RESULT_OK) {
            Area city = data.getParcelableExtra("RESULT_CITY");
            if (city != null) {
                handleSelectedCity(city);
            }
        }
    }

    @Override
    public String getStatName() {
        return "选择城市首页";
    }

    /**
     * Task handed to ActivityTracker.execute that calls LocationHelper.fetchLocation with 5000L.
     * It holds the activity only weakly and skips the view update if the activity has been
     * collected.
     */
    static class LocationFetchTask implements Runnable {
        WeakReference<SelectCityStartupActivity> activityRef;
        LocationFetchTask(SelectCityStartupActivity activity) {
            activityRef = new WeakReference<SelectCityStartupActivity>(activity);
        }
        @Override
        public void run() {
            LocationResult locationResult = LocationHelper.fetchLocation(5000L);
            SelectCityStartupActivity activity = activityRef.get();
            if(activity != null){
                activity.runOnUiThread(new LocationUpdateRunnable(this,activity,locationResult));
            }
        }
    }

    private void requestLocation() {
        // Shows the locating indicator before the fetch starts; the result arrives later through
        // LocationUpdateRunnable.
        updateLocationView(true, null);
        ActivityTracker.execute(new LocationFetchTask(this));
    }

}
