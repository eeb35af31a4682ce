package cn.callalin.android.saturn.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A grid inside a scrolling list: as tall as all its rows, so it never scrolls by itself.
 */
public class AvoidConflictGridView extends GridView {

    public AvoidConflictGridView(Context context) {
        super(context);
    }

    public AvoidConflictGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
