package cn.callalin.android.mars.uicore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

/**
 * 滑到底部加载下一页的列表。setTotal / setCurrPage 记下总条数和已加载的页码，已显示的条数少于总数时
 * 还有下一页；加载中、失败（点击重试）、没有更多在底部显示。
 */
public class LoadMoreListView extends android.widget.ListView {

    public interface OnLoadMoreListener {
        void onLoadMore(int page);
    }

    private final TextView footer;
    private OnLoadMoreListener loadMoreListener;
    private OnScrollListener outerScrollListener;
    private boolean autoLoadMore;
    private boolean loading;
    private int total;
    private int currPage = 1;

    public LoadMoreListView(Context context) {
        this(context, null);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = new TextView(context);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        footer.setPadding(padding, padding, padding, padding);
        footer.setGravity(Gravity.CENTER);
        footer.setTextColor(0xFF999999);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        addFooterView(footer, null, false);
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (outerScrollListener != null) {
                    outerScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (outerScrollListener != null) {
                    outerScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                if (autoLoadMore && visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadMore();
                }
            }
        });
        updateFooter();
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        this.outerScrollListener = listener;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
        updateFooter();
    }

    public void setCurrPage(int currPage) {
        this.currPage = currPage;
    }

    /**
     * 已显示的数据条数（不算列表头尾）少于总数时还有下一页
     */
    private boolean hasMore() {
        int shown = getAdapter() == null ? 0 : getAdapter().getCount() - getHeaderViewsCount() - getFooterViewsCount();
        return shown < total;
    }

    private void loadMore() {
        if (loading || loadMoreListener == null || !hasMore()) {
            return;
        }
        loading = true;
        footer.setText("加载中...");
        loadMoreListener.onLoadMore(currPage + 1);
    }

    public void loadMoreFinished() {
        loading = false;
        currPage++;
        updateFooter();
    }

    public void onLoadMoreComplete() {
        loadMoreFinished();
    }

    public void loadMoreFailed() {
        loading = false;
        footer.setText("加载失败，点击重试");
    }

    public void onLoadMoreError() {
        loadMoreFailed();
    }

    private void updateFooter() {
        footer.setText(hasMore() ? "点击加载更多" : "没有更多了");
    }
}
