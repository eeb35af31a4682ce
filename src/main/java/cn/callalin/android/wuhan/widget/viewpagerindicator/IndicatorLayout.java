package cn.callalin.android.wuhan.widget.viewpagerindicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

/**
 * The row that holds an indicator's titles: a horizontal LinearLayout that takes its divider (drawn
 * between the titles), where to show it and its padding from the style that the given theme
 * attribute names.
 */
public class IndicatorLayout extends LinearLayout {
    private static final int[] DIVIDER_ATTRS = {
            android.R.attr.divider,
            android.R.attr.showDividers,
            android.R.attr.dividerPadding,
    };

    public IndicatorLayout(Context context, int themeAttr) {
        super(context);
        TypedArray a = context.obtainStyledAttributes(null, DIVIDER_ATTRS, themeAttr, 0);
        Drawable divider = a.getDrawable(0);
        if (divider != null) {
            setDividerDrawable(divider);
            setShowDividers(a.getInt(1, SHOW_DIVIDER_NONE));
            setDividerPadding(a.getDimensionPixelSize(2, 0));
        }
        a.recycle();
    }
}
