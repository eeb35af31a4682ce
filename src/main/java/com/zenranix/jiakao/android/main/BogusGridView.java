package com.zenranix.jiakao.android.main;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A grid that sits inside a scroll view: it measures itself tall enough for all its cells, so it
 * never scrolls by itself.
 */
public class BogusGridView extends GridView {

    public BogusGridView(Context context) {
        super(context);
    }

    public BogusGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BogusGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
