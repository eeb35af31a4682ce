/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no public registry serves: a plain renderer that
 * keeps markers, the info window and the map status in memory and draws them on a plain view (see MapView).
 */
package com.baidu.mapapi.map;

import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * The map shown by a MapView: keeps its markers, the open info window, the map status (centre and zoom) and
 * the user's position in memory, and redraws the view when they change. Status changes, animated or not, take
 * effect at once.
 */
public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    /** Gets every touch event that reaches the map, before the map handles it. */
    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    /** Gets a tap on a marker; returns whether it handled the tap. */
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private static final float MIN_ZOOM = 3;
    private static final float MAX_ZOOM = 21;

    private final MapView view;
    final List<Marker> markers = new ArrayList<Marker>();
    private int mapType = MAP_TYPE_NORMAL;
    private MapStatus status = new MapStatus(new LatLng(0, 0), 12);
    InfoWindow infoWindow;
    boolean myLocationEnabled;
    MyLocationData myLocationData;
    MyLocationConfiguration myLocationConfiguration;
    OnMapTouchListener mapTouchListener;
    OnMarkerClickListener markerClickListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public Overlay addOverlay(MarkerOptions options) {
        Marker marker = new Marker(options.position, options.icon);
        marker.map = this;
        markers.add(marker);
        view.refresh();
        return marker;
    }

    void removeOverlay(Overlay overlay) {
        if (markers.remove(overlay)) {
            view.refresh();
        }
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        this.infoWindow = infoWindow;
        view.setInfoWindow(infoWindow);
    }

    public void hideInfoWindow() {
        if (infoWindow != null) {
            infoWindow = null;
            view.setInfoWindow(null);
        }
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update != null) {
            setStatus(update.applyTo(status));
        }
    }

    /** Takes effect at once: this stand-in draws no animation. */
    public void animateMapStatus(MapStatusUpdate update, int durationMs) {
        setMapStatus(update);
    }

    void setStatus(MapStatus newStatus) {
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, newStatus.zoom));
        status = new MapStatus(newStatus.target, zoom);
        view.refresh();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        view.refresh();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        if (data != null && myLocationEnabled && myLocationConfiguration != null
                && myLocationConfiguration.locationMode == MyLocationConfiguration.LocationMode.FOLLOWING) {
            setStatus(new MapStatus(new LatLng(data.latitude, data.longitude), status.zoom));
        } else {
            view.refresh();
        }
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
        setMyLocationData(myLocationData);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** Removes the marker click listener if it is the given one. */
    public void removeMarkerClickListener(OnMarkerClickListener listener) {
        if (markerClickListener == listener) {
            markerClickListener = null;
        }
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mapTouchListener = listener;
    }

    void clear() {
        for (Marker marker : markers) {
            marker.map = null;
        }
        markers.clear();
        hideInfoWindow();
        view.refresh();
    }
}
