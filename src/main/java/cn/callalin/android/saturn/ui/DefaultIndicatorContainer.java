package cn.callalin.android.saturn.ui;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Holds the indicator under the tabs.
 */
public class DefaultIndicatorContainer extends FrameLayout {

    public DefaultIndicatorContainer(Context context) {
        super(context);
    }
}
