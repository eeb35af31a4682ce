package cn.callalin.android.busybox.lib.view;

import android.content.Context;
import android.widget.GridView;

import cn.callalin.android.core.utils.MiscUtils;

/**
 * A grid of items that takes the height of all its rows (it sits in a scrolling page).
 */
public class ItemGridView extends GridView {

    public ItemGridView(Context context, boolean shouldSetPadding) {
        super(context);
        if (shouldSetPadding) {
            int padding = MiscUtils.dipToPx(10);
            setPadding(padding, padding, padding, padding);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expanded = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expanded);
    }
}
