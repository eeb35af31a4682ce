package cn.callalin.android.saturn.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.saturn.PullToRefreshBase;
import com.handmark.pulltorefresh.saturn.h;
import com.handmark.pulltorefresh.saturn.a.b;
import com.handmark.pulltorefresh.saturn.a.d;

public class SaturnPullToRefreshListView extends h {

    public SaturnPullToRefreshListView(Context context) {
        super(context);
    }

    public SaturnPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SaturnPullToRefreshListView(Context context, Mode mode) {
        super(context, mode);
    }

    public SaturnPullToRefreshListView(Context context, Mode mode, AnimationStyle animStyle) {
        super(context, mode, animStyle);
    }

    @Override
    protected d createLoadingLayout(Context context, Mode mode, TypedArray attrs) {
        return new b(context, mode, PullToRefreshBase.Orientation.VERTICAL, attrs);
    }

}
