package cn.callalin.android.mars.student.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 选图的格子（高度随内容撑开），getItemWidth 是一格的宽度
 */
public class PictureSelectorGridView extends GridView {

    public PictureSelectorGridView(Context context) {
        super(context);
    }

    public PictureSelectorGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getItemWidth() {
        return getColumnWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
