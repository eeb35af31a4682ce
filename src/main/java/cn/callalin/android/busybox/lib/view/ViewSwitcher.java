package cn.callalin.android.busybox.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewAnimator;

/**
 * Shows one of its children at a time (setDisplayedChild), without animation.
 */
public class ViewSwitcher extends ViewAnimator {

    public ViewSwitcher(Context context) {
        super(context);
    }

    public ViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
