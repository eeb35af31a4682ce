/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no public registry serves: a plain renderer that
 * keeps markers, the info window and the map status in memory and draws them on a plain view (see MapView).
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

/**
 * A plain map view: a plain background with the map's markers and the user's position drawn on it in the
 * Web Mercator projection at the map's zoom (256 pixels for the world at zoom 0), the open info window above
 * its point, and an empty logo image. Its children: 0 the drawing surface, 1 the logo ImageView, then the info
 * window's view while one is shown. Dragging one finger pans the map; a tap on a marker goes to the map's
 * marker click listener; every touch event goes first to its map touch listener. It draws no map tiles and no
 * zoom or scale controls.
 */
public class MapView extends FrameLayout {
    private static final int BACKGROUND_COLOR = 0xFFF2EFE9;
    private static final int LOCATION_COLOR = 0xFF3385FF;

    private final BaiduMap map;
    private final float density;
    private final int touchSlop;
    private View infoView;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        map = new BaiduMap(this);
        density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        addView(new Surface(context), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        addView(new ImageView(context), new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
    }

    public BaiduMap getMap() {
        return map;
    }

    /** This view draws no zoom controls. */
    public void showZoomControls(boolean show) {
    }

    /** This view draws no scale bar. */
    public void showScaleControl(boolean show) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    void refresh() {
        getChildAt(0).invalidate();
        if (infoView != null) {
            requestLayout();
        }
    }

    void setInfoWindow(InfoWindow infoWindow) {
        if (infoView != null) {
            removeView(infoView);
            infoView = null;
        }
        if (infoWindow != null && infoWindow.view != null) {
            infoView = infoWindow.view;
            if (infoView.getParent() instanceof ViewGroup) {
                ((ViewGroup) infoView.getParent()).removeView(infoView);
            }
            addView(infoView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        InfoWindow infoWindow = map.infoWindow;
        if (infoView != null && infoWindow != null && infoWindow.position != null) {
            PointF point = toScreen(infoWindow.position);
            int width = infoView.getMeasuredWidth();
            int height = infoView.getMeasuredHeight();
            int viewLeft = Math.round(point.x - width / 2f);
            int viewTop = Math.round(point.y + infoWindow.yOffset - height);
            infoView.layout(viewLeft, viewTop, viewLeft + width, viewTop + height);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (map.mapTouchListener != null) {
            map.mapTouchListener.onTouch(event);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1) {
                    float x = event.getX();
                    float y = event.getY();
                    if (!dragging && Math.hypot(x - downX, y - downY) > touchSlop) {
                        dragging = true;
                    }
                    if (dragging) {
                        panBy(lastX - x, lastY - y);
                    }
                    lastX = x;
                    lastY = y;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    Marker marker = markerAt(event.getX(), event.getY());
                    if (marker != null && map.markerClickListener != null) {
                        map.markerClickListener.onMarkerClick(marker);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void panBy(float dx, float dy) {
        MapStatus status = map.getMapStatus();
        double size = worldSize(status.zoom);
        double x = worldX(status.target.longitude, size) + dx;
        double y = worldY(status.target.latitude, size) + dy;
        map.setStatus(new MapStatus(new LatLng(latitudeAt(y, size), longitudeAt(x, size)), status.zoom));
    }

    private Marker markerAt(float x, float y) {
        for (int i = map.markers.size() - 1; i >= 0; i--) {
            Marker marker = map.markers.get(i);
            if (marker.position == null) {
                continue;
            }
            PointF point = toScreen(marker.position);
            Bitmap icon = marker.icon == null ? null : marker.icon.getBitmap(getResources());
            float halfWidth = icon == null ? 8 * density : icon.getWidth() / 2f;
            float height = icon == null ? 16 * density : icon.getHeight();
            if (x >= point.x - halfWidth && x <= point.x + halfWidth && y >= point.y - height && y <= point.y) {
                return marker;
            }
        }
        return null;
    }

    PointF toScreen(LatLng position) {
        MapStatus status = map.getMapStatus();
        double size = worldSize(status.zoom);
        double centreX = worldX(status.target.longitude, size);
        double centreY = worldY(status.target.latitude, size);
        float x = (float) (getWidth() / 2.0 + worldX(position.longitude, size) - centreX);
        float y = (float) (getHeight() / 2.0 + worldY(position.latitude, size) - centreY);
        return new PointF(x, y);
    }

    private static double worldSize(float zoom) {
        return 256 * Math.pow(2, zoom);
    }

    private static double worldX(double longitude, double size) {
        return (longitude + 180) / 360 * size;
    }

    private static double worldY(double latitude, double size) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
    }

    private static double longitudeAt(double x, double size) {
        return x / size * 360 - 180;
    }

    private static double latitudeAt(double y, double size) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size))));
    }

    /** Draws the background, the markers and the user's position. */
    private final class Surface extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Surface(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(BACKGROUND_COLOR);
            for (Marker marker : map.markers) {
                if (marker.position == null) {
                    continue;
                }
                PointF point = toScreen(marker.position);
                Bitmap icon = marker.icon == null ? null : marker.icon.getBitmap(getResources());
                if (icon != null) {
                    canvas.drawBitmap(icon, point.x - icon.getWidth() / 2f, point.y - icon.getHeight(), null);
                } else {
                    paint.setColor(0xFFE53935);
                    canvas.drawCircle(point.x, point.y - 8 * density, 8 * density, paint);
                }
            }
            MyLocationData data = map.myLocationData;
            if (map.myLocationEnabled && data != null) {
                PointF point = toScreen(new LatLng(data.latitude, data.longitude));
                MyLocationConfiguration configuration = map.myLocationConfiguration;
                Bitmap icon = configuration == null || configuration.customMarker == null
                        ? null : configuration.customMarker.getBitmap(getResources());
                if (icon != null) {
                    canvas.drawBitmap(icon, point.x - icon.getWidth() / 2f, point.y - icon.getHeight() / 2f, null);
                } else {
                    paint.setColor(LOCATION_COLOR);
                    canvas.drawCircle(point.x, point.y, 6 * density, paint);
                }
            }
        }
    }
}
