/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no public registry serves: a plain renderer that
 * keeps markers, the info window and the map status in memory and draws them on a plain view (see MapView).
 */
package com.baidu.mapapi.map;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * A marker or location icon: a bitmap, or a drawable resource that is decoded with the map view's resources
 * the first time it is drawn.
 */
public final class BitmapDescriptor {
    private Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    Bitmap getBitmap(Resources resources) {
        if (bitmap == null && resourceId != 0) {
            bitmap = BitmapFactory.decodeResource(resources, resourceId);
        }
        return bitmap;
    }
}
