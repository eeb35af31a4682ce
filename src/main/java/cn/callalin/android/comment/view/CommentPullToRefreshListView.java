/*
 * Pull-to-refresh list that differs from its base class only in the loading layout it builds and
 * the styling it applies to the wrapped ListView at that moment.
 */
package cn.callalin.android.comment.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.comment.PullToRefreshBase;
import com.handmark.pulltorefresh.comment.PullToRefreshListView;

import cn.callalin.android.comment.util.CommentEnvUtils;

import comment.android.mucang.cn.comment_core.R;

/**
 * 功能描述：下拉刷新列表，设置列表的背景、缓存颜色和分割线。
 */
public class CommentPullToRefreshListView extends PullToRefreshListView {
    public CommentPullToRefreshListView(Context context) {
        super(context);
    }

    public CommentPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentPullToRefreshListView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
    }

    public CommentPullToRefreshListView(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.AnimationStyle animStyle) {
        super(context, mode, animStyle);
    }

    @Override
    protected com.handmark.pulltorefresh.comment.internal.LoadingLayout createLoadingLayout(Context context, PullToRefreshBase.Mode mode, TypedArray a) {
        // Always returns a vertical FlipLoadingLayout for the requested mode. Because the inner
        // list is styled in this hook, the styling runs each time the base class asks for a
        // loading layout.
        com.handmark.pulltorefresh.comment.internal.FlipLoadingLayout pc = new com.handmark.pulltorefresh.comment.internal.FlipLoadingLayout(context, mode, PullToRefreshBase.Orientation.VERTICAL, a);

        getRefreshableView().setBackgroundColor(CommentEnvUtils.getColor(R.color.comment_fetch_more_list_background));
        getRefreshableView().setCacheColorHint(CommentEnvUtils.getColor(R.color.comment_fetch_more_list_cache_color_hint));
        getRefreshableView().setDivider(new ColorDrawable(CommentEnvUtils.getColor(R.color.comment_fetch_more_list_divider)));
        // setDivider resets the divider height from the drawable, so the zero height has to be set
        // after it. The divider colour is kept, but the divider takes no space.
        getRefreshableView().setDividerHeight(0);

        return pc;

    }
}
