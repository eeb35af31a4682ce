/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no public registry serves: a plain renderer that
 * keeps markers, the info window and the map status in memory and draws them on a plain view (see MapView).
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * A change of the map status: a new centre and/or zoom level; what it leaves unset stays as it is.
 */
public final class MapStatusUpdate {
    private final LatLng target;
    private final float zoom;

    MapStatusUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    MapStatus applyTo(MapStatus current) {
        LatLng newTarget = target != null ? target : current.target;
        float newZoom = Float.isNaN(zoom) ? current.zoom : zoom;
        return new MapStatus(newTarget, newZoom);
    }
}
