/*
 * Drives a pull-to-refresh list that loads pages in the background. bindViews stores the context
 * and views, and setupView, which must come after it, creates the footer, the subclass adapter and
 * the ListFooterController that calls onLoadMore. loadData and onLoadMore each start a task
 * through ActivityTracker and share the loading flag, so a call made while one is running is
 * dropped. Tips and errors reach the views through runnables posted to the UI thread, and those
 * runnables read tipVisible, tipsView and adapter. refreshCount pairs startRefresh with
 * completeRefresh, so the spinner stops only after the last pending refresh ends.
 */
package cn.callalin.android.saturn.controller;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.api.fetchmore.ApiListResponse;
import cn.callalin.android.core.api.fetchmore.ListRequestParams;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.adapter.SaturnAdapter;
import cn.callalin.android.saturn.contact.FetchMoreFragment;
import cn.callalin.android.saturn.ui.LoadingDialog;
import cn.callalin.android.saturn.ui.LoadingTipsView;
import cn.callalin.android.saturn.ui.SaturnPullToRefreshListView;
import cn.callalin.android.saturn.helper.ExceptionReporter;
import cn.callalin.android.saturn.helper.ListFooterController;

import com.handmark.pulltorefresh.saturn.PullToRefreshBase;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class FetchMoreListController<T, V extends View>
        implements ListFooterController.LoadMoreListener {

    protected Context context;
    protected SaturnPullToRefreshListView listView;
    protected SaturnAdapter<T, V> adapter;
    protected String cursor;
    protected ListFooterView footerView;
    protected LoadingTipsView tipsView;
    protected ListFooterController refreshHelper;
    /**
     * Set by loadData and onLoadMore; while it is true, both return without starting another task.
     */
    boolean loading;
    /**
     * Read by the tips runnables; when false they hide the tips view instead of showing text.
     */
    boolean tipVisible = true;
    ControllerCallback<T, V> callback;
    private LoadingDialog loadingDialog;
    private FetchMoreFragment helper;
    /**
     * Number of refreshes started and not yet completed.
     */
    private AtomicInteger refreshCount = new AtomicInteger(0);

    public void bindViews(Context context, SaturnPullToRefreshListView listView, LoadingTipsView tipView) {
        this.context = context;
        this.listView = listView;
        this.listView.setShowIndicator(false);
        this.tipsView = tipView;
    }

    public void setupView() {
        footerView = new ListFooterView(getContext());
        // Created before the footer helper and setAdapter, so the helper and the list work on the
        // same adapter.
        adapter = createAdapter(listView.getRefreshableView());
        refreshHelper = new ListFooterController(listView.getRefreshableView(), adapter, footerView, this);

        PullToRefreshBase.OnRefreshListener<ListView> refreshListener = getRefreshListener();
        // Only a subclass that returns a listener gets pull-from-start; the wrapper also notifies
        // callback after each pull.
        if (refreshListener != null) {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            listView.setOnRefreshListener(new PullRefreshWrapper(this, refreshListener));
        } else {
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        listView.setAdapter(adapter);
    }

    public void startRefresh() {
        LogUtils.w("saturn-pull-to-refresh", "startRefresh");
        // The spinner is started only once when refreshes overlap, but every call is counted.
        if (!listView.isRefreshing()) {
            listView.setRefreshing();
            LogUtils.w("saturn-pull-to-refresh", "startRefresh real refresh");
        }
        refreshCount.addAndGet(1);
    }

    public void completeRefresh() {
        LogUtils.w("saturn-pull-to-refresh", "setRefreshComplete");
        refreshCount.addAndGet(-1);
        // Two startRefresh calls bring the count to 2. The first completeRefresh leaves 1 and the
        // spinner keeps running; the second reaches 0 and stops it. An unmatched extra call goes
        // to -1, is reset to 0, and stops the spinner again.
        if (refreshCount.get() <= 0) {
            refreshCount.set(0);
            listView.onRefreshComplete();
            LogUtils.w("saturn-pull-to-refresh", "real stop");
        }
    }

    public int getBackgroundColor() {
        return 0;
    }

    protected void showFailureOnUi(final String message) {
        ActivityTracker.postOnUiThread(new ShowFailureRunnable(this, message));
    }

    final void setRetryListener() {
        // Needs the tipsView set in bindViews.
        tipsView.setOnClickRetryListener(new RetryClickListener(this));
    }

    public void setCenterLoadingVisible(boolean visible) {
        if (tipsView != null) {
            tipsView.setCenterLoadingVisible(visible);
            // Uses refreshHelper, which exists only after setupView; the whole step is skipped
            // when no tips view was bound.
            refreshHelper.showFooter();
        }
    }

    protected LoadingDialog getLoadingDialog() {
        if (loadingDialog == null) {
            // Built on first use with the bound context, so bindViews must have run.
            loadingDialog = new LoadingDialog(context);
        }
        return loadingDialog;
    }

    protected PullToRefreshBase.OnRefreshListener<ListView> getRefreshListener() {
        return null;
    }

    public void restoreState(Bundle savedInstanceState) throws InternalException {
    }

    protected void updateTips(List<T> data) {
        ActivityTracker.postOnUiThread(new ShowTipsRunnable(this, data));
    }

    protected void showErrorTips(final Exception e) {
        String message = ExceptionReporter.getMessage(e);
        ActivityTracker.postOnUiThread(new ShowMessageTipsRunnable(this, message));
    }

    protected void showErrorMessage(Exception e) {
        String message = ExceptionReporter.getMessage(e);
        // This takes two hops: ShowErrorRunnable calls showFailureOnUi, which posts again, so the
        // dialog appears on a later UI pass.
        ActivityTracker.postOnUiThread(new ShowErrorRunnable(this, message));
    }

    public final Bundle saveState() {
        Bundle bundle = new Bundle();
        Bundle subBundle = toBundle();
        if (subBundle != null) {
            bundle.putAll(subBundle);
        }
        // Written after the subclass entries, so it wins if a subclass used the same key.
        bundle.putString("__controller_class_name__", getClass().getName());
        return bundle;
    }

    public FetchMoreFragment getHelper() {
        if (helper != null) {
            return helper;
        } else {
            // Created once and linked back to this controller; every later call returns the same
            // fragment.
            helper = new FetchMoreFragment();
            helper.setController(this);
        }
        return helper;
    }

    protected abstract String getNextCursor(List<T> data, String result);

    protected int getTipsGravity() {
        return 0;
    }

    /**
     * The icon shown with the empty text; 0 for none.
     */
    protected int getEmptyIcon() {
        return 0;
    }

    public void loadData() {
        if (loading) {
            // A second call during a load is dropped, not queued.
            return;
        }
        loading = true;
        // The refresh spinner is shown for a full load only; onLoadMore does not start it.
        startRefresh();
        ActivityTracker.execute(new LoadTask(this));
    }

    public void onRefresh() {
    }

    protected abstract SaturnAdapter<T, V> createAdapter(ListView listView);

    protected abstract ApiListResponse<T> fetchData(ListRequestParams requestParams) throws Exception;

    public void setTipVisible(boolean tipVisible) {
        this.tipVisible = tipVisible;
        if (!tipVisible && tipsView != null) {
            tipsView.hide();
        }
    }

    protected void replaceData(List<T> data) {
        // The adapter's own list is changed in place, then the adapter is notified.
        adapter.getDataList().clear();
        adapter.getDataList().addAll(data);
        adapter.notifyDataSetChanged();
    }

    protected void appendData(List<T> data) {
        adapter.getDataList().addAll(data);
        adapter.notifyDataSetChanged();
    }

    /**
     * 子类实现其余参数存储
     */
    protected abstract Bundle toBundle();

    protected abstract String getEmptyText();

    @Override
    public void onLoadMore() {
        if (loading) {
            return;
        }
        loading = true;
        // Shares the loading flag with loadData, so a load-more request made during a reload is
        // ignored.
        ActivityTracker.execute(new FetchMoreTask(this));
    }

    public SaturnAdapter<T, V> getAdapter() {
        return adapter;
    }

    public Context getContext() {
        return context;
    }

    public void onShow() {
    }

    public void onHide() {
    }

    public void setCallback(ControllerCallback<T, V> controller) {
        this.callback = controller;
    }

    public void showFailure(String message) {
        // footerView exists only after setupView has run.
        footerView.setFooterText(message);
    }

    public static interface ControllerCallback<T, V extends View> {
        /**
         * Called by PullRefreshWrapper after each pull-to-refresh.
         */
        public void onControllerReady(FetchMoreListController<T, V> controller);
    }

    public static class ListFooterView extends FrameLayout {
        private View moreProgress;
        private TextView loadingText;

        public ListFooterView(Context context) {
            super(context);
            init();
        }

        private void init() {
            inflate(getContext(), R.layout.saturn__listview_foot_view, this);
            moreProgress = findViewById(R.id.moreProgress);
            loadingText = (TextView) findViewById(R.id.loading_text);
        }

        public void setFooterText(String message) {
            // Hides the spinner so the text stands alone; showLoading shows it again and resets
            // the text.
            moreProgress.setVisibility(GONE);
            loadingText.setText(message);
        }

        public void showLoading() {
            moreProgress.setVisibility(VISIBLE);
            loadingText.setText("正在加载...");
        }
    }
}
