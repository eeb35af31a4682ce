package cn.callalin.android.user.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A container whose background image is scaled to cover it, keeping the image's proportions and
 * cropping what overflows, so it fills the header at any height.
 */
public class ScaleBackgroundContainer extends FrameLayout {

    private Drawable backgroundDrawable;

    public ScaleBackgroundContainer(Context context) {
        super(context);
    }

    public ScaleBackgroundContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 背景图的资源id，0为不显示
     */
    public void setBackgroundId(int resId) {
        backgroundDrawable = resId == 0 ? null : getResources().getDrawable(resId);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (backgroundDrawable != null) {
            int width = getWidth();
            int height = getHeight();
            int imageWidth = backgroundDrawable.getIntrinsicWidth();
            int imageHeight = backgroundDrawable.getIntrinsicHeight();
            if (imageWidth <= 0 || imageHeight <= 0) {
                backgroundDrawable.setBounds(0, 0, width, height);
            } else {
                float scale = Math.max((float) width / imageWidth, (float) height / imageHeight);
                int scaledWidth = Math.round(imageWidth * scale);
                int scaledHeight = Math.round(imageHeight * scale);
                int left = (width - scaledWidth) / 2;
                int top = (height - scaledHeight) / 2;
                backgroundDrawable.setBounds(left, top, left + scaledWidth, top + scaledHeight);
            }
            canvas.save();
            canvas.clipRect(0, 0, width, height);
            backgroundDrawable.draw(canvas);
            canvas.restore();
        }
        super.dispatchDraw(canvas);
    }
}
