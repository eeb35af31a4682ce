/*
 * Wraps a pull-to-refresh ListView in a FrameLayout with loading, empty and network-error views
 * and shows one at a time. Loads start from callbacks: the first after layout, further ones on
 * scrolling near the end or tapping the footer, a pull-down on pulling, and a retry or load on
 * tapping the error or empty view. finishRefresh hands results to FinishLoadRunnable on the UI
 * thread, which fills the adapter and picks the view. The loading flag keeps loads from
 * overlapping. setListeners must run before the first layout, since the initial load checks the
 * listeners then.
 */
package cn.callalin.android.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.ui.R;
import cn.callalin.android.ui.adapter.ListDataAdapter;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshListView;

import java.util.List;

public class CommonPullToRefreshListView<T> extends FrameLayout implements View.OnClickListener,
		AbsListView.OnScrollListener {

	public enum RefreshType {
		PULL_DOWN, LOAD_MORE
	}

	public enum FinishType {
		SUCCESS, FAILURE
	}

	public interface OnSearchHeaderClickListener {

		public void onSearchHeaderClick();
	}

	public interface OnPullDownListener {

		public void onPullDown();
	}

	public interface OnLoadMoreListener {

		public void onLoadMore();
	}

	public static interface OnRetryListener {

		public void onRetry();
	}

	public interface AdapterProvider<T> {

		public ListDataAdapter<T> createAdapter();
	}

	public CommonPullToRefreshListView(Context context) {
		super(context);
		pullToRefresh = new PullToRefreshListView(context, null, R.style.default_CommonPullToRefresh);
		pullToRefresh.setId(R.id.common_pull_to_refresh_list);
		pullToRefresh.setShowIndicator(false);
		this.initView();
	}

	public CommonPullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pullToRefresh = new PullToRefreshListView(context, attrs, R.style.default_CommonPullToRefresh);
		pullToRefresh.setId(R.id.common_pull_to_refresh_list);
		pullToRefresh.setShowIndicator(false);
		this.initView();
	}

	public ListView getListView() {
		return listView;
	}

	public PullToRefreshListView getPullToRefreshListView() {
		return pullToRefresh;
	}

	public void addHeaderView(View view) {
		if (listView != null) {
			listView.addHeaderView(view);
		}
	}

	// 是否支持下拉刷新
	public void setPullDown(boolean pullDown) {
		if (pullDown) {
			// PULL_FROM_START allows pulling only from the top of the list; DISABLED turns the
			// gesture off.
			pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		} else {
			pullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
		}
	}

	public void setListeners(OnRetryListener retryClickListener, OnLoadMoreListener loadMoreListener,
			OnPullDownListener pullDownListener, AdapterProvider<T> adapterProvider) {
		this.retryListener = retryClickListener;
		this.loadMoreListener = loadMoreListener;
		this.pullDownListener = pullDownListener;
		this.adapterProvider = adapterProvider;
		// Without a load-more listener the footer has nothing to trigger, so it is taken off the
		// list.
		if (loadMoreListener == null && listView != null && footerView != null) {
			listView.removeFooterView(footerView);
		}
		if (adapterProvider != null) {
			// A new adapter is created on every call and replaces the one on the pull list.
			adapter = adapterProvider.createAdapter();
			pullToRefresh.setAdapter(adapter);
		}
	}
	
	private OnSearchHeaderClickListener searchHeaderClickListener;

    public void setOnSearchHeaderClickListener(OnSearchHeaderClickListener searchHeaderClickListener) {
        this.searchHeaderClickListener = searchHeaderClickListener;
    }

    private void runOnUiThread(Runnable runnable) {
		// Runs inline on the main thread, otherwise posts to mHandler, which is bound to the main
		// looper, so finishRefresh and showLoadingView can be called from any thread.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
		} else {
			mHandler.post(runnable);
		}
	}
	
	public void setShowHeaderData(boolean showHeaderData) {
	    this.showHeaderData = showHeaderData;
	}

	public void finishRefresh(final FinishType finishType, final RefreshType refreshType, final List<T> dataList) {
		if (refreshType == RefreshType.PULL_DOWN) {
			// For a pull-down the refresh header is closed 200 ms later, apart from the data
			// update below.
			ActivityTracker.postDelayed(new RefreshCompleteRunnable(this), 200L);
		}
		runOnUiThread(new FinishLoadRunnable(this, finishType, dataList, refreshType));
	}

	public void showListView() {
		setVisibility(View.VISIBLE);
		pullToRefresh.setVisibility(View.VISIBLE);
		netErrorView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		// showListView, showEmptyView and showNetError each clear loading, so the end of a load
		// always leaves it false.
		loading = false;
	}

	public void setEmptyImageResID(int imageResID) {
		if (emptyView != null) {
			((ImageView) emptyView.findViewById(R.id.no_result_image)).setImageResource(imageResID);
		}
	}

	public void setEmptyTextInfo(String string) {
		if (emptyView != null) {
			((TextView) emptyView.findViewById(R.id.no_result_title)).setText(string);
		}
	}

	final void showSearchHeader() {
		searchLayout.setVisibility(View.VISIBLE);
	}

	final void hideSearchHeader() {
		searchLayout.setVisibility(View.GONE);
	}

	protected PullToRefreshListView pullToRefresh;
	View netErrorView;
	View loadingView;
	View emptyView;
	private View footerView;

	private AbsListView.OnScrollListener onScrollListener;
	// 最后可见位置距离列表条数少于该值时自动加载更多
	private static final int MIN_COUNT_OF_DATA_LOAD_MORE = 20;

	private Handler mHandler = new Handler(ActivityTracker.getContext().getMainLooper());

	private ListView listView;
	private AdapterProvider<T> adapterProvider;
	ListDataAdapter<T> adapter;
	OnLoadMoreListener loadMoreListener;
	OnPullDownListener pullDownListener;
	OnRetryListener retryListener;

	/**
	 * True while a load is running; the scroll and click handlers read it so a second load does
	 * not start.
	 */
	boolean loading;
	private boolean scrolling;

	private View searchHeaderView;
	private View searchLayout;

	private int lastScrollTop = 0;

	boolean searchHeaderEnabled = false;

	boolean showHeaderData = false; // 是否显示列表headerview数据即使无数据

	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Inflating with this as root attaches the layout and returns this view, so the lookups
		// below search the whole layout.
		View view = inflater.inflate(R.layout.ui__widget_pull_refresh_listview, this);
		ViewGroup layout = (ViewGroup) view.findViewById(R.id.listview_content);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		layout.addView(pullToRefresh, params);
		listView = pullToRefresh.getRefreshableView();
		loadingView = view.findViewById(R.id.loading_view);
		emptyView = view.findViewById(R.id.empty_view);
		emptyView.setOnClickListener(this);
		netErrorView = view.findViewById(R.id.net_error_view);
		netErrorView.setOnClickListener(this);

		footerView = LayoutInflater.from(getContext()).inflate(R.layout.ui__widget_pull_refresh_footer_layout, null);
		footerView.findViewById(R.id.load_layout).setVisibility(View.GONE);
		footerView.setOnClickListener(this);
		// Footer and header go on before any adapter, which setListeners sets later; older
		// ListView versions require that order.
		listView.addFooterView(footerView);
		updateFooter(false, false, "");

		searchHeaderView = LayoutInflater.from(getContext()).inflate(
				R.layout.ui__widget_pull_refresh_search_header_layout, null);
		searchLayout = searchHeaderView.findViewById(R.id.search_layout);
		searchLayout.setOnClickListener(this);
		// The header row stays in the list; only its inner search layout is hidden or shown.
		listView.addHeaderView(searchHeaderView);
		this.hideSearchHeader();

		pullToRefresh.setOnPullEventListener(new PullStateListener(this));
		listView.setOnScrollListener(this);
		pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		pullToRefresh.setOnRefreshListener(new PullRefreshListener(this));
		// 首次布局完成后开始加载数据
		getViewTreeObserver().addOnGlobalLayoutListener(new InitialLayoutListener(this));
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only a finger-driven scroll counts as scrolling; a fling or idle state does not.
		if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
			scrolling = true;
		} else {
			scrolling = false;
		}
		// Auto-load needs the list idle, the footer enabled, no load running, a load-more
		// listener, and the last visible position within 20 of the adapter count. Example: with 50
		// items and position 35 last visible, 15 < 20, so the footer shows the loading text and
		// loadMore runs. The adapter must exist, so setListeners with a provider must have run.
		if (view == listView && scrollState == SCROLL_STATE_IDLE && hasFooter
				&& (Math.abs(listView.getLastVisiblePosition() - adapter.getCount()) < MIN_COUNT_OF_DATA_LOAD_MORE)
				&& !loading && loadMoreListener != null) {
			updateFooter(true, true, "正在加载...");
			loadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// When the first row is visible and everything fits (first + visible == total, e.g. 0 + 8
		// == 8), there is nothing more to scroll to, so the footer is hidden.
		if ((firstVisibleItem + visibleItemCount) == totalItemCount && firstVisibleItem == 0) {
			updateFooter(false, false, "");
		}
		if (scrolling && searchHeaderEnabled) {
			// While dragging with the search header enabled, a larger first visible position than
			// last time means the list moved down, which hides the header.
			if (firstVisibleItem > lastScrollTop) {
				this.hideSearchHeader();
			}
			lastScrollTop = firstVisibleItem;
		}
		if (onScrollListener != null) {
			onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	private boolean hasFooter = true;

	public void setHasFooter(boolean hasFooter) {
		this.hasFooter = hasFooter;
		if (!hasFooter && listView != null && listView.getFooterViewsCount() > 0 && footerView != null) {
			listView.removeFooterView(footerView);
		}
	}

	@Override
	public void onClick(View view) {
		// A footer tap starts the next page unless a load is already running.
		if (loadMoreListener != null && view == footerView && !loading) {
			updateFooter(true, true, "正在加载...");
			loadMore();
		}
		if ((view == netErrorView || view == emptyView) && !loading) {
			// Retry is preferred over load more; the retry path sets loading itself, while
			// loadMore sets it inside.
			if (retryListener != null) {
				showLoadingView();
				loading = true;
				retryListener.onRetry();
			} else if (loadMoreListener != null) {
				showLoadingView();
				loadMore();
			}
		}
		if (view == searchLayout && searchHeaderClickListener != null) {
		    searchHeaderClickListener.onSearchHeaderClick();
		}
	}

	/**
	 * Sets loading before calling out, so scroll or click events during the listener call cannot
	 * start another load; the listener must be set.
	 */
	final void loadMore() {
		loading = true;
		loadMoreListener.onLoadMore();
	}

	/**
	 * The loading parameter shadows the field and only controls the load row; the field is left
	 * unchanged. Example: (true, false, text) shows a message with no spinner.
	 */
	void updateFooter(boolean loading, boolean progressValue, String text) {
		footerView.findViewById(R.id.load_layout).setVisibility(loading ? View.VISIBLE : View.GONE);
		footerView.findViewById(R.id.footer_progressbar).setVisibility(progressValue ? View.VISIBLE : View.GONE);
		((TextView) footerView.findViewById(R.id.footer_info)).setText(text);
	}

	public void showLoadingView() {
		// Posted through runOnUiThread so background threads can call it; loading is not changed
		// here.
		runOnUiThread(new ShowLoadingRunnable(this));
	}
	
	public void showEmptyView() {
		setVisibility(View.VISIBLE);
		pullToRefresh.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		netErrorView.setVisibility(View.GONE);
		loading = false;
    }

	public void showNetError() {
		setVisibility(View.VISIBLE);
		pullToRefresh.setVisibility(View.GONE);
		netErrorView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		loading = false;
    }
}
