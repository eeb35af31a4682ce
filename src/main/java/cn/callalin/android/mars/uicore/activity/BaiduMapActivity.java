/*
 * Shows one point on a Baidu map screen. Callers pass a longitude, latitude, optional tip text and
 * a conversion flag through start(), which packs them as intent extras. initData copies those
 * extras into fields, and showLocationMarker turns the fields into a marker, an optional info
 * window above it and an animated camera move. The first draw is posted after the views are built;
 * a repeat start() reaches onNewIntent, which reloads the fields and draws again, and the location
 * button redraws from the same fields.
 */
package cn.callalin.android.mars.uicore.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.mars.uicore.R;
import cn.callalin.android.mars.uicore.base.MarsBaseActivity;
import cn.callalin.android.mars.uicore.util.CoordinateUtils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

public class BaiduMapActivity extends MarsBaseActivity implements View.OnClickListener {
    private static float defaultZoom = 15;
    private static String extraTipInfoKey = "extra_tip_info";
    private static String extraLongitudeKey = "extra_longitude";
    private static String extraLatitudeKey = "extra_latitude";
    private static String extraGcj2ccKey = "extra_gcj2cc";
    private MapView mapView;
    private BaiduMap baiduMap;
    private ImageView locationButton;
    private double longitude;
    private double latitude;
    private boolean gcj2cc;
    private String tipInfo;

    public static void start(Context context, double gcj2ccEncryptedLongitude, double gcj2ccEncryptedLatitude) {
        // Shorthand for a marker with no tip window, using the coordinates as given with
        // conversion off.
        start(context, null, gcj2ccEncryptedLongitude, gcj2ccEncryptedLatitude, false);
    }

    /**
     * @param context                      上下文
     * @param tipInfo                      提示信息
     * @param gcj2ccEncryptedLongitude     经度
     * @param gcj2ccEncryptedLatitude      纬度
     * @param convertToGcj2ccEncryptedCode 是否需要进行坐标转换
     */
    public static void start(Context context, @Nullable String tipInfo, double gcj2ccEncryptedLongitude, double gcj2ccEncryptedLatitude, boolean convertToGcj2ccEncryptedCode) {
        Intent intent = new Intent(context, BaiduMapActivity.class);
        intent.putExtra(extraTipInfoKey, tipInfo);
        intent.putExtra(extraLongitudeKey, gcj2ccEncryptedLongitude);
        intent.putExtra(extraLatitudeKey, gcj2ccEncryptedLatitude);
        intent.putExtra(extraGcj2ccKey, convertToGcj2ccEncryptedCode);
        // With this flag an instance already in the task is moved to the front instead of a second
        // one being created, so the extras go to onNewIntent rather than to a fresh onCreate.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    @Override
    public String getStatName() {
        return "地图定位";
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars__map_location_activity;
    }

    @Override
    public void initViews() {
        mapView = (MapView) findViewById(R.id.baidu_mapview);
        baiduMap = mapView.getMap();
        locationButton = (ImageView) findViewById(R.id.img_my_location);
        // Clears the image of the map view's second child, cast to ImageView.
        ImageView logo = (ImageView) mapView.getChildAt(1);
        logo.setImageDrawable(null);
    }

    @Override
    public void initListeners() {
        locationButton.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle bundle) {
        tipInfo = bundle.getString(extraTipInfoKey);
        // A missing extra falls back to 0, so without coordinates the marker sits at latitude 0,
        // longitude 0.
        longitude = bundle.getDouble(extraLongitudeKey, 0);
        latitude = bundle.getDouble(extraLatitudeKey, 0);
        gcj2cc = bundle.getBoolean(extraGcj2ccKey, false);
    }

    @Override
    public void afterViews() {
        // Posting defers the first draw to the UI thread's queue, after the current setup work has
        // run, instead of drawing inside afterViews itself.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                showLocationMarker();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // start() brings a running map to the front, so a new point's extras arrive here.
        setIntent(intent);
        initData(intent.getExtras());
        showLocationMarker();
    }

    final void showLocationMarker() {
        LatLng baiduLatLng;
        if (gcj2cc) {
            // convert takes longitude first, but LatLng takes latitude first, so the result's
            // getLat and getLng are swapped back into LatLng order on the next line.
            CoordinateUtils.Coordinate gcj2ccResult = CoordinateUtils.convert(longitude, latitude);
            baiduLatLng = new LatLng(gcj2ccResult.getLat(), gcj2ccResult.getLng());
        } else {
            baiduLatLng = new LatLng(latitude, longitude);
        }
        // The bitmap is decoded on every call, and its height is also used below to place the info
        // window.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mars__icon_map_balloon);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
        MarkerOptions overlayOptions = new MarkerOptions().position(baiduLatLng).icon(bitmapDescriptor);
        // Each call adds another overlay; nothing here removes markers from earlier calls.
        baiduMap.addOverlay(overlayOptions);
        // The window is built only when there is tip text, so a marker from the two-argument
        // start() never gets one.
        if (MiscUtils.isNotEmpty(tipInfo)) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.mars__baidu_map_info_window, null);
            TextView titleTextView = (TextView) inflate.findViewById(R.id.info_window_title);
            titleTextView.setText(tipInfo);
            // A negative y offset lifts the window above the anchor point, by the icon's height: a
            // 60-pixel balloon gives -60, so the window sits just over the icon.
            int offset = bitmap.getHeight();
            InfoWindow infoWindow = new InfoWindow(inflate, baiduLatLng, -offset);
            baiduMap.showInfoWindow(infoWindow);
        }
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.
                newMapStatus(new MapStatus.Builder().target(baiduLatLng).zoom(defaultZoom).build());
        // Moves the camera to the point at zoom 15 over 500 milliseconds.
        baiduMap.animateMapStatus(mapStatusUpdate, 500);
    }

    @Override
    public void onClick(View v) {
        // Only the location button is handled; clicks from other views are ignored.
        if (v == locationButton) {
            showLocationMarker();
        }
    }
}
