package cn.callalin.android.qichetoutiao.lib.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that stays where the reader is: it doesn't jump to a child that takes the focus
 * (such as the article's web view when its content loads).
 */
public class HoldingPositionScrollView extends ScrollView {

    public HoldingPositionScrollView(Context context) {
        super(context);
    }

    public HoldingPositionScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HoldingPositionScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return 0;
    }
}
