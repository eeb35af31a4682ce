/*
 * Pull-to-refresh list view whose loading indicators are always built as flip-style layouts with
 * vertical orientation. Every constructor only delegates to the base class. The single override
 * changes how loading layouts are created.
 */
package cn.callalin.android.saturn.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.saturn.PullToRefreshBase;
import com.handmark.pulltorefresh.saturn.PullToRefreshListView;
import com.handmark.pulltorefresh.saturn.internal.FlipLoadingLayout;
import com.handmark.pulltorefresh.saturn.internal.LoadingLayout;

public class SaturnPullToRefreshListView extends PullToRefreshListView {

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

    /**
     * Mode and attrs are passed through. The AnimationStyle given to a constructor plays no part
     * here, so it cannot switch this view to a different indicator.
     */
    @Override
    protected LoadingLayout createLoadingLayout(Context context, Mode mode, TypedArray attrs) {
        return new FlipLoadingLayout(context, mode, PullToRefreshBase.Orientation.VERTICAL, attrs);
    }

}
