/*
 * A pull-to-refresh list view whose constructors pass straight through to PullToRefreshListView;
 * the only change it makes is the loading indicator it builds.
 */
package cn.callalin.android.comment.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.comment.PullToRefreshBase;
import com.handmark.pulltorefresh.comment.PullToRefreshListView;

public class CommonFetchMoreListVIew extends PullToRefreshListView {
    public CommonFetchMoreListVIew(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
    }

    public CommonFetchMoreListVIew(Context context) {
        super(context);
    }

    public CommonFetchMoreListVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonFetchMoreListVIew(Context context, PullToRefreshBase.Mode mode,
                                   PullToRefreshBase.AnimationStyle style) {
        super(context, mode, style);
    }

    /**
     * Whatever mode is passed, the result is a FlipLoadingLayout with vertical orientation; the
     * mode and attrs are handed on to it unchanged.
     */
    @Override
    protected com.handmark.pulltorefresh.comment.internal.LoadingLayout createLoadingLayout(Context context, PullToRefreshBase.Mode mode,
                                    TypedArray attrs) {
        return new com.handmark.pulltorefresh.comment.internal.FlipLoadingLayout(context, mode, PullToRefreshBase.Orientation.VERTICAL, attrs);
    }
}
