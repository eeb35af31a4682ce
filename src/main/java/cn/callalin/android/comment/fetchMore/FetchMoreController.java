/*
 * Drives paged list loading with pull-to-refresh and a footer that shows one of four holders:
 * loading, no more, error, or a clickable load-more. doLoadDataInternal checks the guards, sets
 * the state and runs a RefreshTask in the background. That task calls the subclass's fetchData and
 * handleResponse, then posts the outcome to the UI thread, where dealDataLoadedOnUI,
 * dealDataLoadFailOnUI or dealDataLoadedAbandon update the adapter, cursor and footer. A null
 * cursor means the next request is a first page, and a refresh saves the old cursor so it can be
 * restored if the refresh fails or is abandoned. keepSessionId records sessionId when a request
 * starts, so increaseSession makes any request still in flight be discarded.
 */
package cn.callalin.android.comment.fetchMore;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.fetchmore.ApiListResponse;
import cn.callalin.android.core.api.fetchmore.ListRequestParams;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.MiscUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class FetchMoreController<T> implements FetchMoreView.Listener {

    /**
     * Message code for the delayed re-enabling of fetch more; removeMessages with this code
     * collapses repeated requests into one.
     */
    private static final int WHAT_ENABLE_FETCH_MORE = 1988;
    private static final String TAG = FetchMoreController.class.getSimpleName();

    private final Context context;
    private final EmptyViewProvider emptyView;
    private final FetchMoreView listViewDisplay;
    private final FetchMoreAdapter<T> adapter;
    final FetchMoreDialog dialogDisplay;

    enum State {
        IDLE, // 空闲
        PULL_TO_REFRESH_LOADING, // 下拉刷新中
        FETCH_MORE_LOADING, // 加载更多中
        FAIL // 失败
    }

    private LinearLayout bottomLayout;
    private BottomLoadingHolder bottomLoadingViewHolder;
    private BottomNoMoreHolder bottomNoMoreViewHolder;
    private BottomErrorHolder bottomErrorViewHolder;
    private BottomLoadMoreHolder bottomLoadMoreViewHolder;

    /**
     * Starts true so the first non-refresh load is not stopped by the no-more guard in
     * doLoadDataInternal.
     */
    private boolean hasMore = true;
    private String cursor;
    /**
     * Holds the cursor that a pull-to-refresh cleared. restoreCursorBeforeRefresh puts it back on
     * failure or abandon; a successful refresh or setCursor drops it.
     */
    private String cursorBeforeRefresh;
    /**
     * Written to FAIL by RefreshTask on the worker thread; all other transitions happen in this
     * class.
     */
    State state = State.IDLE;
    private boolean pullToRefreshEnable = true;
    private boolean clickLoadMoreVisible = true;
    /**
     * increaseSession bumps this; RefreshTask compares it with keepSessionId after fetching and
     * abandons the result when they differ.
     */
    AtomicInteger sessionId = new AtomicInteger();
    /**
     * Held weakly and rebuilt in enableFetchMoreDelay if collected. A queued Message references
     * its target Handler, so the handler is kept alive while a message is pending.
     */
    private WeakReference<Handler> handlerRef;
    int keepSessionId;

    public FetchMoreController(Context context,
                               FetchMoreView listViewDisplay,
                               EmptyViewProvider emptyView,
                               FetchMoreAdapter<T> adapter,
                               FetchMoreDialog dialogDisplay) {
        this.context = context;
        this.emptyView = emptyView;
        this.listViewDisplay = listViewDisplay;
        this.adapter = adapter;
        this.dialogDisplay = dialogDisplay;
        // Registers itself for the view's load-more and pull-to-refresh callbacks. Fetch more
        // stays off until enableFetchMoreDelay runs after a request.
        listViewDisplay.setListViewAware(this);
        this.listViewDisplay.setFetchMoreEnable(false);
        setUpBottom();
        // Runs last, so subclass code here can already reach the footer holders.
        onInit();
    }

    /**
     * 获得UI显示对象。
     */
    public FetchMoreDialog getDialogDisplay() {
        return dialogDisplay;
    }

    public Context getContext() {
        return context;
    }

    /**
     * All four footer holders share one vertical layout added as the list footer; showBottomOnlyMe
     * switches which child is visible.
     */
    private void setUpBottom() {
        bottomLayout = new LinearLayout(context);
        bottomLayout.setOrientation(LinearLayout.VERTICAL);
        bottomLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        bottomLoadingViewHolder = listViewDisplay.createBottomLoadingView();
        bottomNoMoreViewHolder = listViewDisplay.createBottomNoMoreView();
        bottomLoadMoreViewHolder = listViewDisplay.createBottomLoadMoreView();
        bottomErrorViewHolder = listViewDisplay.createBottomErrorView();
        bottomLayout.addView(bottomLoadingViewHolder.getView());
        bottomLayout.addView(bottomNoMoreViewHolder.getView());
        bottomLayout.addView(bottomLoadMoreViewHolder.getView());
        bottomLayout.addView(bottomErrorViewHolder.getView());
        listViewDisplay.addFooterView(bottomLayout);
        if (clickLoadMoreVisible) {
            showBottomLoadMore();
        }
    }

    public BottomLoadingHolder getBottomLoadingViewHolder() {
        return bottomLoadingViewHolder;
    }

    public BottomNoMoreHolder getBottomNoMoreViewHolder() {
        return bottomNoMoreViewHolder;
    }

    public BottomErrorHolder getBottomErrorViewHolder() {
        return bottomErrorViewHolder;
    }

    public BottomLoadMoreHolder getBottomLoadMoreViewHolder() {
        return bottomLoadMoreViewHolder;
    }

    public <Display extends FetchMoreView> Display getListViewDisplay() {
        return (Display) listViewDisplay;
    }

    public <A extends FetchMoreAdapter<T>> A getAdapter() {
        return (A) adapter;
    }

    /**
     * Posts to the UI thread instead of loading directly; LoadMoreTask then starts a non-refresh
     * load with no forced indicator.
     */
    public void loadData() {
        ActivityTracker.postOnUiThread(new LoadMoreTask(this));
    }

    /**
     * 开始请求数据
     *
     * @param showLoading 是否显示loading
     * @param pullToRefreshEnable 是否为下拉刷新
     * @param allowRetryAfterFail 上次失败后是否允许再次请求
     */
    final synchronized void doLoadDataInternal(boolean showLoading, boolean pullToRefreshEnable, boolean allowRetryAfterFail) {
        // Guards run in order: an active load, then no more pages (a refresh skips this), then a
        // previous failure when retry is not allowed.
        if (isLoading()) {
            log("已经刷新中，返回");
            return;
        }

        if (!hasMore && !pullToRefreshEnable) {
            log("没有更多数据了");
            return;
        }

        if (!allowRetryAfterFail && this.state == State.FAIL) {
            log("不允许失败刷新，并且上次失败了");
            return;
        }

        // The state is set before the worker starts, so any second call returns at the isLoading
        // guard until the result is handled.
        this.state = pullToRefreshEnable ? State.PULL_TO_REFRESH_LOADING : State.FETCH_MORE_LOADING;
        setFetchMoreEnable(false);
        if (pullToRefreshEnable) {
            // Clearing the cursor makes isFirstLoad true, so RefreshTask sends null request params
            // and the result is treated as page one. The old cursor is kept for restoring.
            cursorBeforeRefresh = cursor;
            cursor = null;
        }
        log("开始请求数据：" + state);
        // Runs before execute so that keepSessionId is recorded before the worker can compare it.
        dealBeforeLoadingOnUI(showLoading);
        ActivityTracker.execute(new RefreshTask(this, pullToRefreshEnable));
    }

    /**
     * 请求成功，但数据被废弃
     */
    final void dealDataLoadedAbandon(final ApiResponse response) {
        try {
            // Leaving the load state first means the isLoading check in finally is true only if a
            // hook started a new load meanwhile.
            state = State.IDLE;
            restoreCursorBeforeRefresh();
            hideBottom();
            this.onDataLoadedAbandon(response);
        } catch (Exception e) {
            e.printStackTrace();
            dealDataLoadFailOnUI(e);
        } finally {
            // 如果处于加载更多状态，取消掉重试按钮
            if (!isLoading()) {
                listViewDisplay.finishRefresh();
            } else {
                hideBottom();
            }
            // Restores the configured pull-to-refresh setting, which dealBeforeLoadingOnUI turns
            // off during load-more.
            listViewDisplay.setPullToRefreshEnable(pullToRefreshEnable);
            log("请求数据成功，被废弃，状态" + state);
        }
    }

    protected void onDataLoadedAbandon(ApiResponse response) {
    }

    public void enableFetchMoreDelay() {
        Handler handler = null;
        boolean createHandler = false;
        if (handlerRef != null) {
            handler = handlerRef.get();
            if (handler == null) createHandler = true;
        } else {
            createHandler = true;
        }
        if (createHandler) {
            handlerRef = new WeakReference<Handler>(new FetchMoreHandler(this, Looper.getMainLooper()));
            handler = handlerRef.get();
        }
        // Clearing any pending message first means a burst of calls yields a single message 300 ms
        // after the last call.
        handler.removeMessages(WHAT_ENABLE_FETCH_MORE);
        handler.sendMessageDelayed(handler.obtainMessage(WHAT_ENABLE_FETCH_MORE), 300);
    }

    public void setHasMore(boolean hasMoreData) {
        this.hasMore = hasMoreData;
    }

    public boolean hasMoreData() {
        return hasMore;
    }

    public String getCursor() {
        return cursor;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
        // Dropping the saved cursor stops a later failure or abandon from overwriting the value
        // set here.
        cursorBeforeRefresh = null;
    }

    /**
     * Called only with a non-empty page after a successful load; the result becomes the next
     * request's cursor.
     */
    protected abstract String calculateCursor(List<T> list);

    /**
     * Runs on the background thread. It receives null for a first page and a cursor-based request
     * otherwise; a thrown exception takes the failure path.
     */
    protected abstract ApiResponse fetchData(ListRequestParams listRequestParams) throws Exception;

    protected abstract ApiListResponse<T> handleResponse(ApiResponse apiResponse);

    /**
     * IDLE and FAIL both count as not loading, so a failed controller can load again.
     */
    protected boolean isLoading() {
        return state == State.FETCH_MORE_LOADING || state == State.PULL_TO_REFRESH_LOADING;
    }

    protected void dealDataLoadFailOnUI(Exception e) {
        // Restores the cursor before dealException so its isFirstLoad check sees it. Example:
        // cursor "c2", a refresh clears it and fails; it becomes "c2" again, isFirstLoad is false,
        // and the error dialog appears.
        restoreCursorBeforeRefresh();
        dealException(e);
        onDataLoadFail(e);
    }

    public void increaseSession() {
        sessionId.incrementAndGet();
    }

    private void restoreCursorBeforeRefresh() {
        // Restores only if nothing has set a new cursor since the refresh began; the backup is
        // always cleared afterwards.
        if (cursor == null && cursorBeforeRefresh != null) {
            cursor = cursorBeforeRefresh;
        }
        cursorBeforeRefresh = null;
    }

    protected void dealBeforeLoadingOnUI(boolean showLoading) {
        keepSessionId = sessionId.get();
        hideBottom();
        // True for both a refresh, whose cursor was just cleared, and the very first page.
        if (isFirstLoad()) { // 需要下拉刷新
            // With showLoading false and data already shown, no indicator appears. Example:
            // loadData on an empty adapter shows the refresh spinner, or the footer spinner if
            // pull-to-refresh is off.
            if (showLoading || adapter.getDataSize() == 0) { // 数据为空，相当于下拉刷新
                if (pullToRefreshEnable) {
                    listViewDisplay.startRefresh();
                } else {
                    showBottomLoading();
                }
            }
        } else {
            showBottomLoading();
            log("载入更多中...，禁用下拉刷新");
            // Blocks a refresh from starting in the middle of a page load; the result handlers
            // turn it back on in their finally blocks.
            listViewDisplay.setPullToRefreshEnable(false);
        }
        onBeforeDataLoading(isFirstLoad());
        log("完成请求前处理");
    }

    public void hideBottom() {
        bottomLayout.setVisibility(View.GONE);
    }

    public void showBottomLoadMore() {
        View bottomView = bottomLoadMoreViewHolder.getView();
        showBottomOnlyMe(bottomView);
        bottomView.setClickable(true);
        // A new listener is attached each time the footer is shown.
        bottomView.setOnClickListener(new BottomLoadMoreClickListener(this));
    }

    public void showBottomLoading() {
        showBottomOnlyMe(bottomLoadingViewHolder.getView());
    }

    public void showBottomError(String message) {
        bottomErrorViewHolder.setErrorMessage(message);
        View bottomView = bottomErrorViewHolder.getView();
        showBottomOnlyMe(bottomView);
        bottomView.setClickable(true);
        bottomView.setOnClickListener(new BottomErrorClickListener(this));
    }

    public void showBottomNoMore() {
        showBottomOnlyMe(bottomNoMoreViewHolder.getView());
    }

    private void showBottomOnlyMe(View bottomView) {
        bottomLayout.setVisibility(View.VISIBLE);
        for (int i = 0; i < bottomLayout.getChildCount(); i++) {
            View bottomChildView = bottomLayout.getChildAt(i);

            // Matching is by identity, so exactly the given holder's view stays visible.
            if (bottomLayout.getChildAt(i) == bottomView) {
                bottomChildView.setVisibility(View.VISIBLE);
            } else {
                bottomChildView.setVisibility(View.GONE);
            }
        }
        onAfterBottomShow(bottomView);
    }

    protected void onAfterBottomShow(View bottomView) {
    }

    protected void dealDataLoadedOnUI(ApiListResponse<T> response, boolean pullToRefresh) {
        try {
            state = State.IDLE;

            List<T> list = response.getList();
            // isFirstLoad is still evaluated against the old cursor below, because the cursor is
            // only updated at calculateCursor. So "first" means the request was for page one.
            hasMore = response.hasMore();
            if (MiscUtils.isEmptyCollection(list)) {
                if (isFirstLoad()) {
                    listViewDisplay.setEmptyView(emptyView.getView());
                    hideBottom();
                } else {
                    showBottomLoadMore();
                }
            } else {
                showBottomLoadMore();
            }

            // The no-more result overrides the footer chosen above. Example: a refresh returns 3
            // items with hasMore false; the cursor is still null, so the footer is hidden rather
            // than showing "no more".
            if (!hasMore) {
                if (isFirstLoad()) {
                    listViewDisplay.setEmptyView(emptyView.getView());
                    hideBottom();
                } else {
                    showBottomNoMore();
                }
            }

            if (pullToRefresh) {
                // The adapter is cleared only on success, so a failed refresh keeps the old rows.
                adapter.clearData();
                cursorBeforeRefresh = null;
                log("下拉刷新，清理数据");
            }

            // An empty page leaves the cursor unchanged, so the next load-more sends the same
            // cursor again.
            if (MiscUtils.isNotEmptyCollection(list)) {
                cursor = calculateCursor(list);
            }

            adapter.appendData(list);

            onDataLoaded(list, pullToRefresh);

        } catch (Exception e) {
            e.printStackTrace();
            dealDataLoadFailOnUI(e);
        } finally {
            if (!isLoading()) {
                listViewDisplay.finishRefresh();
            } else {
                hideBottom();
            }
            listViewDisplay.setPullToRefreshEnable(pullToRefreshEnable);
            onEndDataLoading();
            log("请求数据成功，状态" + state);
        }
    }

    protected boolean isFirstLoad() {
        return cursor == null;
    }

    protected ListRequestParams onCreateFetchMoreRequest() {
        ListRequestParams listRequestParams = new ListRequestParams();
        listRequestParams.setCursor(cursor);
        listRequestParams.setPageSize(getPageSize());
        return listRequestParams;
    }

    private void dealException(Exception e) {
        String message = "请求异常，点击重试。";
        hideBottom();
        listViewDisplay.finishRefresh();
        // Forcing hasMore back to true keeps the retry from being blocked by the no-more guard.
        hasMore = true;
        // The server message from the ApiResponse replaces the default text when a response is
        // present; IO and HTTP errors get the timeout text instead.
        if (e instanceof ApiException) {
            ApiResponse apiResponse = ((ApiException) e).getApiResponse();
            if (apiResponse != null) {
                message = apiResponse.getMessage();
            }
        } else if (e instanceof IOException || e instanceof HttpException) {
            message = "网络超时，点击重试";
        }
        showBottomError(message);
        // On an empty first page the footer error is the only feedback; the dialog is shown only
        // when there is a cursor or the list already has rows.
        if (!isFirstLoad() || adapter.getDataSize() > 0) {
            showDialogErrorAndDelayHide(message);
        }
        listViewDisplay.setPullToRefreshEnable(pullToRefreshEnable);
    }

    protected int getPageSize() {
        return 10;
    }

    protected void onInit() {
    }

    protected void onBeforeDataLoading(boolean isFirstLoadByPull) {
    }

    protected void onEndDataLoading() {
    }

    protected void onDataLoaded(List<T> list, boolean pullToRefresh) {
    }

    protected void onDataLoadFail(Exception e) {
    }


    @Override
    public void onLoadingMore() {
        // A true result from the hook cancels this load-more; the subclass then handles its own
        // indicator.
        if (onBeforeLoadingMore()) return;
        doLoadDataInternal(false, false, true);
    }

    /**
     * 在加载更多之前调用
     *
     * @return true-需要终止上层加载更多，此时终止了加载更多，该方法需要自己定义loading状态等操作
     */
    protected boolean onBeforeLoadingMore() {
        return false;
    }

    public void onScrollStateChange(boolean isScrollLast) {
    }

    @Override
    public void onPullToRefresh() {
        log("下拉刷新");
        // Forces the loading indicator and a cursor reset, and allows a retry after an earlier
        // failure.
        doLoadDataInternal(true, true, true);
    }

    protected boolean onClickBottomLoadMore() {
        return false;
    }

    /**
     * 点击加载更多错误布局。
     *
     * @return true-拦截该事件。
     */
    protected boolean onClickBottomError() {
        return false;
    }

    public boolean isBottomVisible() {
        return bottomLayout.getVisibility() == View.VISIBLE;
    }

    public void setBottomLayoutVisible(boolean visible) {
        // The footer is removed before the optional re-add, so a hidden footer is fully detached
        // from the list and a visible one is attached only once.
        getListViewDisplay().removeFooterView(bottomLayout);
        bottomLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            getListViewDisplay().addFooterView(bottomLayout);
        }
    }

    public void setPullToRefreshEnable(boolean pullToRefreshEnable) {
        // Every result handler restores the view's pull-to-refresh state to this stored value.
        this.pullToRefreshEnable = pullToRefreshEnable;
        getListViewDisplay().setPullToRefreshEnable(pullToRefreshEnable);
    }
    public void setFetchMoreEnable(boolean fetchMoreEnable) {
        getListViewDisplay().setFetchMoreEnable(fetchMoreEnable);
    }

    public void setClickLoadMoreVisible(boolean clickLoadMoreVisible) {
        this.clickLoadMoreVisible = clickLoadMoreVisible;
    }

    public void showOperating() {
        log("showOperating");
        // Hiding first replaces any message dialog with the loading dialog.
        dialogDisplay.hide();
        dialogDisplay.showLoading(null);
    }

    public void hideOperating() {
        log("hideOperating");
        dialogDisplay.hide();
    }

    protected void log(String message) {
        LogUtils.i(TAG, message);
    }

    private void showDialogErrorAndDelayHide(String message) {
        dialogDisplay.showMessage(message);
        // The error message is hidden after 1000 ms by a task posted on the UI thread.
        ActivityTracker.postOnUiThreadDelayed(new HideDialogTask(this), 1000);
    }

}
