package cn.callalin.android.wuhan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that takes all the height its rows need instead of scrolling, for a grid that sits in
 * a list header or a scroll view.
 */
public class SpaceGridView extends GridView {

    public SpaceGridView(Context context) {
        super(context);
    }

    public SpaceGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpaceGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
