/*
 * Text view meant to grow while it is pressed. On touch down it works out a target size from its
 * base size and scale, then posts growRunnable; on up or cancel it posts shrinkRunnable. A
 * selected view skips all of this.
 */
package cn.callalin.android.qichetoutiao.lib.usergene;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class ScaleTextView extends TextView {
    /**
     * Ratio of maximum to base size; init sets it in every constructor.
     */
    private float scale;
    boolean pressed;
    boolean released;
    long lastTouchTime;

    int maxWidth;
    int maxHeight;

    int originalWidth;
    int originalHeight;

    float startWidth;
    float startHeight;

    float widthStep;
    float heightStep;

    public ScaleTextView(Context context) {
        super(context);
        init();
    }

    public ScaleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScaleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ScaleTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        setScale(1.1538461f);
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * Created when the object is constructed, so they exist before any touch posts them.
     */
    Runnable growRunnable = new ScaleUpRunnable(this);
    Runnable shrinkRunnable = new ScaleDownRunnable(this);


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);

        // The superclass still handles the event and its result is returned, so clicks keep
        // working on selected views.
        if (isSelected()) {
            return result;
        }

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // The base size is read only on the first press; later presses reuse it.
                if (originalWidth <= 0) {
                    originalWidth = getLayoutParams().width;
                    originalHeight = getLayoutParams().height;
                    // Wrap-content and match-parent widths are negative constants, so the measured
                    // size is used instead.
                    if (originalWidth <= 0) {
                        // invalid width
                        originalWidth = getMeasuredWidth();
                        originalHeight = getMeasuredHeight();
                    }
                    maxWidth = (int) (originalWidth * scale);
                    maxHeight = (int) (originalHeight * scale);
                    // The growth is split into 200 steps; a base of 100 and the default scale give
                    // a maximum of 115 and a step of 15 / 200 = 0.075.
                    widthStep = (maxWidth - originalWidth) * 1f / 200;
                    heightStep = (maxHeight - originalHeight) * 1f / 200;
                }

                // Each press starts again from the base size.
                startWidth = originalWidth;
                startHeight = originalHeight;
                lastTouchTime = System.currentTimeMillis();
                pressed = true;
                released = false;
                post(growRunnable);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                released = true;
                lastTouchTime = System.currentTimeMillis();
                post(shrinkRunnable);
                break;
        }
        return result;
    }

    final void applyMaxSize() {
        applySize(maxWidth, maxHeight);
    }

    final void restoreOriginalSize() {
        applySize(originalWidth, originalHeight);
    }

    /**
     * The existing layout params are changed and set again so that a new layout pass is requested.
     */
    final void applySize(int width, int height) {
        getLayoutParams().width = width;
        getLayoutParams().height = height;
        setLayoutParams(getLayoutParams());
    }

}
