package cn.callalin.android.wuhan.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshAdapterViewBase;

/**
 * Pull-to-refresh over a {@link PinnedHeaderListView} (getRefreshableView()), which takes the
 * layout's list attributes. As with any pull-to-refresh list, the list's first row is the loading
 * row, so item positions start at 1.
 */
public class PullToRefreshPinnedHeaderListView extends PullToRefreshAdapterViewBase<PinnedHeaderListView> {

    public PullToRefreshPinnedHeaderListView(Context context) {
        super(context);
    }

    public PullToRefreshPinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected PinnedHeaderListView createRefreshableView(Context context, AttributeSet attrs, int defStyleRes) {
        PinnedHeaderListView listView = new PinnedHeaderListView(context, attrs);
        listView.setId(android.R.id.list);
        return listView;
    }

    /** Off: the list can't be pulled; on: it refreshes when pulled down from its top. */
    public void setPullToRefreshEnabled(boolean enabled) {
        setMode(enabled ? Mode.PULL_FROM_START : Mode.DISABLED);
    }
}
