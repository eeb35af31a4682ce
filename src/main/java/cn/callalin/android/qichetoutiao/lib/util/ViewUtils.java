package cn.callalin.android.qichetoutiao.lib.util;

import android.view.View;

public class ViewUtils {

    /**
     * Measures a view that isn't laid out yet (e.g. a popup's content) at its natural size, so its
     * measured width and height can place it before it is shown.
     */
    public static void prepareContentView(View view) {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
    }
}
