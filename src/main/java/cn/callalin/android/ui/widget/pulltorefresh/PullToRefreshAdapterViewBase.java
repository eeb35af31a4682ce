package cn.callalin.android.ui.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull-to-refresh over a list or grid. A ListView also gets a loading row as its first header and
 * its last footer (hidden but while refreshing), so the list keeps scrolling while it refreshes:
 * its item positions therefore start at 1. The OnLastItemVisibleListener is told when a scroll
 * comes to rest with the last item showing.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T>
        implements AbsListView.OnScrollListener {

    private LoadingLayout headerRowLayout;
    private LoadingLayout footerRowLayout;
    private AbsListView.OnScrollListener onScrollListener;
    private OnLastItemVisibleListener onLastItemVisibleListener;
    private boolean lastItemVisible;

    public PullToRefreshAdapterViewBase(Context context) {
        this(context, null, 0);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs, int defStyleRes) {
        super(context, attrs, defStyleRes);
        T view = getRefreshableView();
        view.setOnScrollListener(this);
        if (view instanceof ListView) {
            ListView listView = (ListView) view;
            headerRowLayout = new LoadingLayout(context, true);
            footerRowLayout = new LoadingLayout(context, false);
            listView.addHeaderView(wrapRow(context, headerRowLayout), null, false);
            listView.addFooterView(wrapRow(context, footerRowLayout), null, false);
        }
    }

    private static View wrapRow(Context context, LoadingLayout layout) {
        FrameLayout row = new FrameLayout(context);
        layout.setVisibility(View.GONE);
        row.addView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(ListAdapter adapter) {
        ((AdapterView<ListAdapter>) getRefreshableView()).setAdapter(adapter);
    }

    /** The list's adapter as the list holds it (wrapped with the loading rows for a ListView). */
    public ListAdapter getAdapter() {
        return getRefreshableView().getAdapter();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    /** Gets every scroll event of the list besides this view's own handling. */
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        onScrollListener = listener;
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        onLastItemVisibleListener = listener;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // A ListView's footer loading row counts as one of the items, so its last real item shows at
        // totalItemCount - 1.
        int extraRows = footerRowLayout == null ? 0 : 1;
        lastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - extraRows;
        if (onScrollListener != null) {
            onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && lastItemVisible && onLastItemVisibleListener != null) {
            onLastItemVisibleListener.onLastItemVisible();
        }
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    protected boolean isReadyForPullStart() {
        T view = getRefreshableView();
        if (view.getAdapter() == null || view.getAdapter().isEmpty() || view.getChildCount() == 0) {
            return true;
        }
        int extraRows = headerRowLayout == null ? 0 : 1;
        return view.getFirstVisiblePosition() <= extraRows
                && view.getChildAt(0).getTop() >= view.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        T view = getRefreshableView();
        if (view.getAdapter() == null || view.getAdapter().isEmpty() || view.getChildCount() == 0) {
            return true;
        }
        int extraRows = footerRowLayout == null ? 0 : 1;
        int lastIndex = view.getCount() - 1;
        return view.getLastVisiblePosition() >= lastIndex - extraRows
                && view.getChildAt(view.getChildCount() - 1).getBottom() <= view.getHeight() - view.getPaddingBottom();
    }

    /** A ListView shows the refresh in its own loading row and closes the outer layout. */
    @Override
    protected void onRefreshing(Mode direction) {
        if (headerRowLayout == null) {
            super.onRefreshing(direction);
            return;
        }
        super.onReset();
        ListView listView = (ListView) getRefreshableView();
        if (direction == Mode.PULL_FROM_START) {
            headerRowLayout.setVisibility(View.VISIBLE);
            headerRowLayout.refreshing();
            listView.setSelection(0);
        } else {
            footerRowLayout.setVisibility(View.VISIBLE);
            footerRowLayout.refreshing();
            listView.setSelection(listView.getCount() - 1);
        }
    }

    @Override
    protected void onReset() {
        super.onReset();
        if (headerRowLayout != null) {
            headerRowLayout.reset();
            headerRowLayout.setVisibility(View.GONE);
            footerRowLayout.reset();
            footerRowLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        List<LoadingLayout> layouts = new ArrayList<LoadingLayout>();
        if (includeStart) {
            layouts.add(headerLayout);
            if (headerRowLayout != null) {
                layouts.add(headerRowLayout);
            }
        }
        if (includeEnd) {
            layouts.add(footerLayout);
            if (footerRowLayout != null) {
                layouts.add(footerRowLayout);
            }
        }
        return new LoadingLayoutProxy(layouts);
    }
}
