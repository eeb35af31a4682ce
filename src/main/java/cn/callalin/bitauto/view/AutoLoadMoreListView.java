package cn.callalin.bitauto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * 滚到底时自动加载下一页的列表：已有条目（不算头尾）少于 total 且不在加载中时调用 OnLoadMoreListener。
 * 加载完成后调 onLoadMoreComplete（当前页加一），失败时调 onLoadMoreCompleteForNetError（页不变，可再滚动重试）。
 */
public class AutoLoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnLoadMoreListener {
        void onLoadMore(AutoLoadMoreListView whichListView);
    }

    private OnLoadMoreListener onLoadMoreListener;
    private int total;
    private int currPage = 1;
    private boolean loading = false;
    private final View loadingFooter;

    public AutoLoadMoreListView(Context context) {
        this(context, null);
    }

    public AutoLoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingFooter = new ProgressBar(context);
        super.setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getCurrPage() {
        return currPage;
    }

    public void setCurrPage(int currPage) {
        this.currPage = currPage;
    }

    public void onLoadMoreComplete() {
        currPage++;
        setLoading(false);
    }

    public void onLoadMoreCompleteForNetError() {
        setLoading(false);
    }

    private void setLoading(boolean loading) {
        this.loading = loading;
        if (loading) {
            addFooterView(loadingFooter, null, false);
        } else {
            removeFooterView(loadingFooter);
        }
    }

    /**
     * 已经有的条目数，不算头尾
     */
    private int getItemCount() {
        if (getAdapter() == null) {
            return 0;
        }
        return getAdapter().getCount() - getHeaderViewsCount() - getFooterViewsCount();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (loading || onLoadMoreListener == null || totalItemCount == 0) {
            return;
        }
        if (firstVisibleItem + visibleItemCount >= totalItemCount && getItemCount() < total) {
            setLoading(true);
            onLoadMoreListener.onLoadMore(this);
        }
    }
}
