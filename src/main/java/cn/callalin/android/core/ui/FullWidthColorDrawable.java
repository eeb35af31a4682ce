/*
 * Drawable that fills one colour over a strip as wide as the current display and as tall as the
 * status bar. Both sizes are read from DisplayUtils and DeviceInfoUtils on every draw, not taken
 * from the drawable's own bounds.
 */
package cn.callalin.android.core.ui;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import cn.callalin.android.core.utils.DeviceInfoUtils;
import cn.callalin.android.core.utils.DisplayUtils;

public class FullWidthColorDrawable extends Drawable {
    private Paint paint;

    public FullWidthColorDrawable(int color) {
        paint = new Paint();
        paint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        DisplayMetrics metrics = DisplayUtils.getCurrentDisplayMetrics();
        int viewWidth = metrics.widthPixels;
        int statusBarHeight = DeviceInfoUtils.getStatusBarHeight();
        int rightBottomX = viewWidth;
        int rightBottomY = statusBarHeight;
        // Starts at the canvas origin, so a status bar height of 0 draws nothing.
        canvas.drawRect(0, 0, rightBottomX, rightBottomY, paint);
    }

    /**
     * Drawable接口之一，不需要在此处追加控制
     */
    @Override
    public void setAlpha(int alpha) {
    }

    /**
     * Drawable接口之一，不需要在此处追加控制
     */
    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    /**
     * Drawable接口之一，不需要在此处追加控制
     */
    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}
