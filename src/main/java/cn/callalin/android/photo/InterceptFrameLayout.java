/*
 * FrameLayout that shows every touch event to an optional GestureDetector before normal dispatch.
 * It also keeps an interception flag that outside code sets and reads.
 */
package cn.callalin.android.photo;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class InterceptFrameLayout extends FrameLayout {
    private boolean interception = false;
    private GestureDetector gestureDetector;

    public InterceptFrameLayout(Context context) {
        super(context);
    }

    public InterceptFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public InterceptFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public boolean isInterception() {
        return interception;
    }

    public void setIsInterception(boolean isInterception) {
        this.interception = isInterception;
    }

    public void setGestureDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The flag is cleared at the start of each event, before the detector runs, so a value set
        // while the detector handles this event lasts only until the next event.
        interception = false;
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(ev);
        }
        // The detector only observes: its return value is ignored and children still receive the
        // event.
        return super.dispatchTouchEvent(ev);
    }

}
