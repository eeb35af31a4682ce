/*
 * Shows a paged grid of environment thumbnails for one item, identified by an EnvironmentType and
 * id passed as extras. afterViews builds the EnvironmentManager with this activity as its callback
 * and requests page 1. onEnvironmentLoaded merges each result into items, refreshes the adapter,
 * and keeps pull-from-end enabled only while fewer items than the reported total are held.
 * SchoolEnvironmentRefreshListener and SchoolEnvironmentItemClickListener, both given this
 * activity, handle last-item-visible and tap events. A tap on the error view reloads page 1.
 */
package cn.callalin.android.mars.student.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.mars.core.api.model.PageResult;
import cn.callalin.android.mars.student.callback.EnvironmentCallback;
import cn.callalin.android.mars.student.api.po.EnvironmentItemEntity;
import cn.callalin.android.mars.student.manager.EnvironmentManager;
import cn.callalin.android.mars.student.manager.eo.EnvironmentType;
import cn.callalin.android.mars.student.manager.impl.EnvironmentManagerImpl;
import cn.callalin.android.mars.student.ui.R;
import cn.callalin.android.mars.student.ui.adapters.EnvironmentAdapter;
import cn.callalin.android.mars.student.ui.base.BaseShareActivity;
import cn.callalin.android.mars.student.ui.image.ImageUtils;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾校-环境缩略图
 */
public class SchoolEnvironmentActivity extends BaseShareActivity implements View.OnClickListener, EnvironmentCallback {
    /**
     * Starts empty in initViews. When it is still empty, the first loaded page's own list object
     * replaces it.
     */
    ArrayList<EnvironmentItemEntity> items; //图片集合
    private PullToRefreshGridView pullRefreshView;
    PageResult<EnvironmentItemEntity> pageResult;
    private View emptyView;
    private View errorView;
    private View loadingLayout;
    private EnvironmentAdapter adapter;

    /**
     * totalCount and page are overwritten from the pagination of each loaded result.
     */
    int totalCount = 0; //总数
    int page = 1; // 当前页码

    EnvironmentType environmentType = EnvironmentType.SCHOOL;
    long itemId = 0;
    String title = "";
    private String subTitle = "";

    private EnvironmentManager manager;

    /**
     * The extra keys "type", "id", "title" and "sub_title" must match the ones readExtras reads.
     */
    public static void start(Context context, EnvironmentType environmentType, long id, String title, String subTitle) {
        Intent intent = new Intent(context, SchoolEnvironmentActivity.class);
        intent.putExtra("type", environmentType);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("sub_title", subTitle);
        context.startActivity(intent);
    }


    @Override
    public String getStatName() {
        return "环境页";
    }

    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.mars_student__school_environment;
    }

    @Override
    public void initViews() {
        pullRefreshView = (PullToRefreshGridView) findViewById(R.id.pull_to_refresh_grid_view);
        emptyView = findViewById(R.id.empty_layout);
        errorView = findViewById(R.id.err_layout);
        loadingLayout = findViewById(R.id.loading_layout);
        items = new ArrayList<EnvironmentItemEntity>();
        if (adapter == null)
            adapter = new EnvironmentAdapter(this, items);
        // Only pulling up at the end of the grid is allowed, and all three loading labels use the
        // same text.
        pullRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pullRefreshView.setScrollingWhileRefreshingEnabled(true);
        pullRefreshView.setPullToRefreshOverScrollEnabled(false);
        pullRefreshView.getRefreshableView().setVerticalFadingEdgeEnabled(false);
        pullRefreshView.getLoadingLayoutProxy(false, true).setPullLabel("努力加载中");
        pullRefreshView.getLoadingLayoutProxy(false, true).setRefreshingLabel("努力加载中");
        pullRefreshView.getLoadingLayoutProxy(false, true).setReleaseLabel("努力加载中");
        pullRefreshView.setAdapter(adapter);
    }

    @Override
    public void bindListeners() {
        errorView.setOnClickListener(this);
        pullRefreshView.setOnLastItemVisibleListener(new SchoolEnvironmentRefreshListener(this));
        pullRefreshView.setOnItemClickListener(new SchoolEnvironmentItemClickListener(this));
    }

    @Override
    public void readExtras(Bundle bundle) {
        // The type is cast straight from the serializable extra, and the id falls back to 0 when
        // it is absent.
        environmentType = (EnvironmentType) bundle.getSerializable("type");
        itemId = bundle.getLong("id", 0L);
        title = bundle.getString("title");
        subTitle = bundle.getString("sub_title");
    }

    @Override
    public void afterViews() {
        manager = new EnvironmentManagerImpl(this);
        setTopBarTitle(title);
        setSubTitle(subTitle);
        loadPage(1);
    }

    /**
     * 加载页数
     *
     * @param pageNum
     */
    final void loadPage(int pageNum) {
        ImageUtils.showProgress(loadingLayout);
        manager.loadEnvironment(environmentType, itemId, pageNum);
    }


    @Override
    public void onClick(View v) {
        // Retrying always restarts from page 1.
        if (v == errorView) {
            loadPage(1);
        }
    }

    /**
     * 设置图片集合
     *
     * @param data
     */
    private void showItems(List<EnvironmentItemEntity> data) {
        // An empty list only reveals the empty view and leaves the adapter's contents untouched.
        if (MiscUtils.isEmptyCollection(data)) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            adapter.update(data);
        }
    }

    @Override
    public void onEnvironmentLoaded(PageResult<EnvironmentItemEntity> result) {
        ImageUtils.hideProgress(loadingLayout);
        pageResult = result;
        errorView.setVisibility(View.GONE);
        totalCount = result.getPagination().getTotal();
        page = result.getPagination().getPage();
        // If items already holds entries, the new page is appended. Otherwise the returned list
        // itself becomes items, which requires that list to be an ArrayList. With a total of 25
        // and pages of 10, 10 and 5, items grows to 10, 20 and 25.
        if (MiscUtils.isNotEmptyCollection(items))
            items.addAll(result.getData());
        else
            items = (ArrayList<EnvironmentItemEntity>) result.getData();
        showItems(items);
        // The pull spinner is ended before the mode changes. At 20 of 25 pulling stays on, and at
        // 25 of 25 it is disabled.
        pullRefreshView.onRefreshComplete();
        if (items.size() < totalCount) {
            pullRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        } else {
            pullRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }


    @Override
    public void onEnvironmentError() {
        ImageUtils.hideProgress(loadingLayout);
        errorView.setVisibility(View.VISIBLE);
        // Clearing the list and pushing it to the adapter removes stale thumbnails from under the
        // error view.
        items.clear();
        adapter.update(items);
        pullRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);

    }
}
