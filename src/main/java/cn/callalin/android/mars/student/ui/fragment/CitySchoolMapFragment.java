/*
 * Shows a Baidu map of either coaches or training fields for the current city, chosen by the
 * MapType that newInstance stores in the arguments. afterViews geocodes the city name to move the
 * map there and asks CitySchoolMapManager for the matching list. The manager reports back through
 * onTrainListLoaded, onCoachListLoaded or onLoadFailed. On success the old markers are removed,
 * one marker is added per entity with the entity stored in its extra info, and a follow-up
 * runnable is posted after 500 ms. Helper listeners and runnables get this fragment as their host,
 * and the MapView lifecycle is forwarded from onResume, onPause and onDestroy.
 */
package cn.callalin.android.mars.student.ui.fragment;

import android.os.Bundle;
import android.widget.ImageView;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.location.LocationHelper;
import cn.callalin.android.core.location.LocationResult;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.mars.student.api.po.CoachMapEntity;
import cn.callalin.android.mars.student.api.po.TrainFieldMapEntity;
import cn.callalin.android.mars.student.listener.CitySchoolMapListener;
import cn.callalin.android.mars.student.manager.CitySchoolMapManager;
import cn.callalin.android.mars.student.manager.helper.CityManager;
import cn.callalin.android.mars.student.manager.impl.CitySchoolMapManagerImpl;
import cn.callalin.android.mars.student.ui.R;
import cn.callalin.android.mars.student.ui.view.InquiryButton;
import cn.callalin.android.mars.uicore.base.MarsLoadingFragment;
import cn.callalin.android.mars.uicore.util.CoordinateUtils;
import cn.callalin.android.mars.uicore.util.ToastUtils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市驾校地图
 */
public class CitySchoolMapFragment extends MarsLoadingFragment
        implements CitySchoolMapListener {
    /**
     * 地图动画时间
     */
    static int animationDuration = 1000;
    /**
     * Getting my location 时的地图缩放级别
     */
    private static float zoomLevel = 15;
    static float fallbackZoomLevel = 11;
    /**
     * 询价
     */
    private InquiryButton inquiryButton;
    /**
     * 教练分布地图 还是 场地分布地图 的标志
     */
    MapType mapType = null;
    /**
     * 百度地图
     */
    private MapView mapView = null;
    /**
     * 地图控制类
     */
    BaiduMap baiduMap = null;
    /**
     * 定位按钮
     */
    private ImageView locateButton = null;
    /**
     * Package-visible state kept on the fragment, so that helper objects constructed with this
     * fragment can reach it.
     */
    boolean locationSet = false;
    /**
     * 地图数据管理器
     */
    CitySchoolMapManager mapManager = null;
    /**
     * 存着当前地图上的所有棒棒糖
     */
    private List<Overlay> overlays = new ArrayList<>();
    /**
     * Geocoder
     */
    private GeoCoder geoCoder = null;
    long lastLoadTimestamp = 0;
    long lastRequestTimestamp = 0;
    /**
     * 驾校棒棒糖的点击事件监听
     */
    private BaiduMap.OnMarkerClickListener trainMarkerListener = new TrainFieldMarkerClickListener(this);

    /**
     * 教练棒棒糖的点击事件监听
     */
    private BaiduMap.OnMarkerClickListener coachMarkerListener = new CoachMarkerClickListener(this);

    /**
     * 创建指定地图种类的实例
     */
    public static CitySchoolMapFragment newInstance(MapType type) {
        CitySchoolMapFragment f = new CitySchoolMapFragment();
        Bundle b = new Bundle();
        // The type is stored under "currentType", the key initArguments reads. Without it mapType
        // stays null, and afterViews throws on mapType.equals.
        b.putSerializable("currentType", type);
        f.setArguments(b);
        return f;
    }

    /**
     * 地图种类
     */
    public static enum MapType {
        /**
         * 教练
         */
        COACH,
        /**
         * 驾校
         */
        TRAIN
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars_student__map_fragment_layout;
    }

    @Override
    public String getStatName() {
        return "";
    }

    @Override
    public void initViews() {
        mapView = (MapView) findViewById(R.id.baidu_mapview);
        locateButton = (ImageView) findViewById(R.id.mylocation_btn);
        inquiryButton = (InquiryButton) findViewById(R.id.inquiry_button);
        // initMap has to come after the mapView lookup because it reads mapView. It also sets
        // baiduMap, which initListeners uses later.
        initMap();
    }

    @Override
    public void initArguments(Bundle bundle) {
        // The cast assumes the argument was stored by newInstance as a MapType.
        mapType = (MapType) bundle.getSerializable("currentType");
    }

    @Override
    public void initListeners() {
        // Both listeners are constructed with this fragment, so they can call back into it.
        baiduMap.setOnMapTouchListener(new MapTouchListener(this));
        locateButton.setOnClickListener(new MapRefreshClickListener(this));
    }

    @Override
    public void afterViews() {
        // The manager is created here rather than in a field initializer. It therefore exists only
        // once afterViews has run, and the list requests below need it.
        mapManager = new CitySchoolMapManagerImpl();
        if (mapType.equals(MapType.TRAIN)) {
            inquiryButton.setPageName("");
        } else if (mapType.equals(MapType.COACH)) {
                inquiryButton.setPageName("");
        }
        // geocode 当前城市, 定位地图
        geocodeCity(getCityName(), new MapMoveCallback(this));
        if (mapType == MapType.TRAIN) {
            // The loading view stays up until onTrainListLoaded or onLoadFailed calls hideLoading.
            showLoading();
            mapManager.requestTrainList(this, getCityCode(), 180, 0, 90, 0);

        } else if (mapType == MapType.COACH) {
            // The coach request follows the same pattern and ends in onCoachListLoaded or
            // onLoadFailed.
            showLoading();
            mapManager.requestCoachList(this, getCityCode(), 180, 0, 90, 0);
        }
    }

    @Override
    public void onNetworkError() {

    }

    @Override
    public void onReload() {

    }

    @Override
    public void beforeViews() {

    }

    /**
     * 初始化地图
     */
    private void initMap() {
        // Turns off the built-in zoom buttons so that only this fragment's own controls show.
        mapView.showZoomControls(false);
        // 比例尺
        mapView.showScaleControl(false);
        // baiduMap must be taken from the view before any overlay, listener or location call,
        // since all of them go through it.
        baiduMap = mapView.getMap();
        // 设置地图类型为普通地图
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // 百度 geocoder
        geoCoder = GeoCoder.newInstance();
    }

    /**
     * 定位我
     */
    final void locateMe() {
        // Location display is switched on before any data arrives, so the marker appears as soon
        // as setMyLocationData is called.
        baiduMap.setMyLocationEnabled(true);
        // With no cached fix, the map is left alone and the user sees a "cannot locate" toast.
        LocationResult cr = LocationHelper.getLastLocation();
        // 获取我的位置
        if (cr != null) {
            // The device coordinates are converted with CoordinateUtils before being placed on the
            // map. Markers use the same conversion, so both line up.
            CoordinateUtils.Point bp = CoordinateUtils.toMapPoint(cr.getLongitude(), cr.getLatitude());
            MyLocationData data = new MyLocationData.Builder().accuracy((float) cr.getAccuracy())
                    .latitude(bp.getLat())
                    .longitude(bp.getLng())
                    .build();
            // 更新我的位置
            baiduMap.setMyLocationData(data);
            BitmapDescriptor desc = BitmapDescriptorFactory.fromResource(R.drawable.mars__icon_map_my);
            // FOLLOWING mode with a custom icon keeps the view tracking the user's position.
            MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING,
                    false, desc);
            baiduMap.setMyLocationConfigeration(configuration);
            try {
                // Zooms only when the map is zoomed out further than zoomLevel. For example, at
                // zoom 12 it animates to the user's position at zoom 15 over 1000 ms. At zoom 16
                // this call neither re-centers nor zooms out.
                if (baiduMap.getMapStatus() != null && baiduMap.getMapStatus().zoom < zoomLevel) {
                    MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(new LatLng(bp.getLat(), bp.getLng()), zoomLevel);
                    baiduMap.animateMapStatus(mapStatusUpdate, animationDuration);
                }
            } catch (Exception e) {
                // A failure while animating is logged and does not propagate, because the location
                // data is already set.
                LogUtils.w("", null, e);
            }
        } else {
            ToastUtils.showToast("暂时无法定位");
        }
    }

    /**
     * 渲染棒棒糖 - 驾校
     */
    private void addTrainMarkers(List<TrainFieldMapEntity> fields) {
        // One icon descriptor is created and shared by every marker in the batch.
        BitmapDescriptor bitmapDescriptor = getMarkerIcon();
        for (TrainFieldMapEntity field : fields) {
            CoordinateUtils.Point bp = CoordinateUtils.toMapPoint(field.getLongitude(), field.getLatitude());
            LatLng point = new LatLng(bp.getLat(), bp.getLng());

            // 构建Marker图标
            MarkerOptions option = new MarkerOptions()
                    .position(point)
                    .icon(bitmapDescriptor);

            // 在地图上添加Marker, 并显示
            Overlay m = baiduMap.addOverlay(option);
            Bundle bundle = new Bundle();
            // The entity travels with its marker under the "data" key. Each overlay is also
            // recorded in overlays so that clearMarkers can remove it later.
            bundle.putParcelable("data", field);
            m.setExtraInfo(bundle);
            overlays.add(m);
        }
        // Installs the train click listener only after all markers are added.
        baiduMap.setOnMarkerClickListener(trainMarkerListener);
    }


    /**
     * 渲染棒棒糖 - 教练
     */
    private void addCoachMarkers(List<CoachMapEntity> fields) {
        BitmapDescriptor bitmapDescriptor = getMarkerIcon();
        for (CoachMapEntity field : fields) {
            CoordinateUtils.Point bp = CoordinateUtils.toMapPoint(field.getLongitude(), field.getLatitude());
            LatLng point = new LatLng(bp.getLat(), bp.getLng());

            // 构建Marker图标
            MarkerOptions option = new MarkerOptions()
                    .position(point)
                    .icon(bitmapDescriptor);
            // 在地图上添加Marker, 并显示
            Overlay m = baiduMap.addOverlay(option);
            Bundle bundle = new Bundle();
            bundle.putParcelable("data", field);
            m.setExtraInfo(bundle);
            overlays.add(m);
        }
        // The coach list uses its own listener object, set in the same way as for training fields.
        baiduMap.setOnMarkerClickListener(coachMarkerListener);
    }

    /**
     * 获得棒棒糖的图标
     */
    private BitmapDescriptor getMarkerIcon() {
        // Any type other than COACH, including a null mapType, gets the school icon.
        return mapType == MapType.COACH ? // 教练用自己的图标
                BitmapDescriptorFactory.fromResource(R.drawable.mars_student__ic_map_coach) :
                // 其他是驾校
                BitmapDescriptorFactory.fromResource(R.drawable.mars_student__ic_map_school);
    }


    /**
     * 移除所有棒棒糖
     */
    private void clearMarkers() {
        // Closes any open info window before each tracked marker is removed from the map.
        baiduMap.hideInfoWindow();
        for (Overlay ms : overlays) {
            ms.remove();
        }
        baiduMap.removeMarkerClickListener(trainMarkerListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The MapView and GeoCoder are released here; geoCoder is checked because initMap may not
        // have created it.
        mapView.onDestroy();
        if (geoCoder != null) {
            geoCoder.destroy();
        }
    }

    @Override
    public void onTrainListLoaded(String s, List<TrainFieldMapEntity> week) {
        // Hiding the loader first means it disappears even if adding markers throws.
        hideLoading();
        // 清除所有
        clearMarkers();
        addTrainMarkers(week);
        // The 500 ms delay lets the new markers settle before MapUpdateRunnable acts on the map.
        ActivityTracker.postDelayed(new MapUpdateRunnable(this), 500L);
    }

    @Override
    public void onCoachListLoaded(String s, List<CoachMapEntity> coachMapEntities) {
        hideLoading();
        clearMarkers();
        addCoachMarkers(coachMapEntities);
        // The coach path posts MapRefreshRunnable instead of MapUpdateRunnable, with the same 500
        // ms delay.
        ActivityTracker.postDelayed(new MapRefreshRunnable(this), 500L);
    }

    /**
     * 如果用户所在城市和当前城市相同, 则切换到我的位置
     */
    final void locateIfInCity() {
        LocationResult cr = LocationHelper.getLastLocation();
        // Moves to the user only when the last fix's city code equals the map's city code. A
        // device located in another city leaves the map where it is.
        if (cr != null && getCityCode().equals(cr.getCityCode())) {
            locateMe();
        }
    }

    @Override
    public void onLoadFailed() {
        hideLoading();
    }

    public void reloadMapData() {
        // Only re-geocodes the city. Whether the list is fetched again depends on
        // GeoCodeMoveCallback, not on this method.
        geocodeCity(getCityName(), new GeoCodeMoveCallback(this));
    }

    private void geocodeCity(String cityName, GeocodeCallback callback) {
        if (geoCoder != null) {
            // The result listener is replaced on each call, so only the callback from the most
            // recent geocodeCity call gets results.
            geoCoder.setOnGetGeoCodeResultListener(new GeoCoderResultListener(this, callback));
            // The city name is passed both as the city and as the address to geocode.
            geoCoder.geocode(new GeoCodeOption().city(cityName)
                    .address(cityName + ""));
        }
    }

    /**
     * 获取地图的中心点城市名
     */
    private String getCityName() {
        // The general city name is the default and is used only when mapType is neither TRAIN nor
        // COACH.
        String cityName = CityManager.getCityName();
        if (mapType == MapType.TRAIN) {
            cityName = CityManager.getTrainCityName();
        } else if (mapType == MapType.COACH) {
            cityName = CityManager.getCoachCityName();
        }
        return cityName;
    }

    /**
     * 获取地图的中心点城市编码
     */
    final String getCityCode() {
        // Mirrors getCityName: a per-type code overrides the general one. Both must refer to the
        // same city for locateIfInCity to compare them correctly.
        String cityCode = CityManager.getCityCode();
        if (mapType == MapType.TRAIN) {
            cityCode = CityManager.getTrainCityCode();
        } else if (mapType == MapType.COACH) {
            cityCode = CityManager.getCoachCityCode();
        }
        return cityCode;
    }

    /**
     * geocode 回调接口
     */
    static interface GeocodeCallback {

        /**
         * Receives the raw GeoCodeResult; each implementation decides how to move the map.
         */
        void onGeocodeResult(GeoCodeResult result);

    }

}
