package cn.callalin.android.wuhan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A {@link LinearLayoutListView} laid out in one row, each item taking an equal share of the width.
 */
public class LinearLayoutHAverageWListView extends LinearLayoutListView {

    public LinearLayoutHAverageWListView(Context context) {
        super(context);
    }

    public LinearLayoutHAverageWListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setOrientationForRows() {
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void addRow(View row) {
        addView(row, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }
}
