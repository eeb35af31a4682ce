/*
 * Paged list of the training fields of one school, whose id and name arrive as extras. afterViews
 * creates the list manager, sets the school name as the subtitle and loads page 1. Each
 * onTrainFieldListLoaded call either appends to or replaces dataList, redraws the adapter, and
 * keeps the pull-from-end gesture only while more pages remain. TrainFieldListRefreshListener is
 * attached for the last-visible-item event. Tapping a row opens TrainFieldDetailActivity for that
 * field.
 */
package cn.callalin.android.mars.student.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.mars.core.api.model.PageResult;
import cn.callalin.android.mars.student.api.po.TrainFieldItemEntity;
import cn.callalin.android.mars.student.callback.TrainFieldListCallback;
import cn.callalin.android.mars.student.manager.TrainFieldListManager;
import cn.callalin.android.mars.student.manager.helper.EventTracker;
import cn.callalin.android.mars.student.manager.impl.TrainFieldListManagerImpl;
import cn.callalin.android.mars.student.ui.R;
import cn.callalin.android.mars.student.ui.adapters.TrainFieldAdapter;
import cn.callalin.android.mars.student.ui.base.BaseShareActivity;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class TrainFieldListActivity extends BaseShareActivity implements AdapterView.OnItemClickListener, TrainFieldListCallback {
    private static final String EXTRA_JIAXIAO_ID = "";
    /**
     * start writes the school name under this key, and parseExtras reads it back under the same
     * key.
     */
    private static final String EXTRA_JIAXIAO_NAME = "__jiaxiao_school_train_field_list_jiaxiao_name";

    private PullToRefreshListView listView;
    private TrainFieldAdapter adapter;
    private List<TrainFieldItemEntity> dataList;
    private TrainFieldListManager presenter4;

    private long schoolId;
    private String schoolName;

    /**
     * currentPage and totalCount are copied from each page result. nextPage is set only when more
     * pages remain, so otherwise it keeps its last value.
     */
    private int startPage = 1;
    int currentPage = 0;
    int nextPage = 0;
    int totalCount = 0;

    /**
     * 启动 TrainFieldListActivity 界面
     *
     * @param context
     * @param jiaxiaoId   驾校 id
     * @param jiaxiaoName 驾校名称
     */
    public static void start(Context context, long jiaxiaoId, String jiaxiaoName) {
        Intent intent = new Intent(context, TrainFieldListActivity.class);
        intent.putExtra(EXTRA_JIAXIAO_ID, jiaxiaoId);
        intent.putExtra(EXTRA_JIAXIAO_NAME, jiaxiaoName);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars_student__train_field_list_activity;
    }

    @Override
    public void initViews() {
        listView = (PullToRefreshListView) findViewById(R.id.list_view);
        dataList = new ArrayList<>();
        // The adapter is created once, and later loads only replace its data.
        if (adapter == null) {
            adapter = new TrainFieldAdapter(this);
        }
        listView.setOnItemClickListener(this);
        // Only pulling at the end of the list is enabled; onTrainFieldListLoaded switches this to
        // DISABLED once no page remains.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setScrollingWhileRefreshingEnabled(true);
        // 取消上拉回弹
        listView.setPullToRefreshOverScrollEnabled(false);
        // 取消滑动时的边缘渐隐
        listView.getRefreshableView().setVerticalFadingEdgeEnabled(false);
        // These labels apply to the end loading layout only, the one used by PULL_FROM_END.
        listView.getLoadingLayoutProxy(false, true).setPullLabel("");
        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("");
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel("");
        listView.setAdapter(adapter);
    }

    @Override
    public void bindListeners() {
        listView.setOnLastItemVisibleListener(new TrainFieldListRefreshListener(this));
    }

    @Override
    public void parseExtras(Bundle bundle) {
        // A missing school id defaults to 0.
        schoolId = bundle.getLong(EXTRA_JIAXIAO_ID, 0);
        schoolName = bundle.getString(EXTRA_JIAXIAO_NAME);
    }

    @Override
    public void afterViews() {
        presenter4 = new TrainFieldListManagerImpl(this, this);
        if (MiscUtils.isNotEmpty(schoolName)) {
            setSubTitle(schoolName);
        }
        loadPage(startPage);
    }

    @Override
    public String getStatName() {
        return "";
    }

    /**
     * Passes the page number straight to the manager, whose result arrives in
     * onTrainFieldListLoaded or onTrainFieldListFailed.
     */
    final void loadPage(int p) {
        presenter4.loadTrainFieldList(schoolId, p);
    }

    @Override
    public void reload() {
    }

    @Override
    public void onTrainFieldListLoaded(PageResult<TrainFieldItemEntity> pageResult) {
        currentPage = pageResult.getPaging().getPage();
        totalCount = pageResult.getPaging().getTotal();
        // Rows are appended for page 2 or later, or when the list is still empty. A page 1 result
        // arriving while rows are shown replaces the list and scrolls to the top. For example,
        // page 2 with 25 items adds them after the existing rows.
        if (currentPage > 1 || MiscUtils.isEmptyCollection(dataList)) {
            dataList.addAll(pageResult.getData());
        } else {
            listView.setSelection(0);
            // After a replacement, dataList is the result's own list, so later appends go into
            // that list.
            dataList = pageResult.getData();
        }
        showList(dataList);
        listView.onRefreshComplete();
        // Whether another page exists is decided by EventTracker.hasMorePage from the current
        // page, the total and 25.
        if (EventTracker.hasMorePage(currentPage, totalCount, 25)) {
            nextPage = currentPage + 1;
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        } else {
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }

    @Override
    public void onTrainFieldListFailed() {
        hideContent();
        showLoadFailed();
        // The pull gesture is disabled after a failure, so no further page is requested by
        // pulling.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    /**
     * An empty list shows the empty view. Otherwise the adapter gets the whole list and is told to
     * redraw.
     */
    private void showList(List<TrainFieldItemEntity> dataList) {
        if (MiscUtils.isEmptyCollection(dataList)) {     // 列表无数据
            hideContent();
            showEmptyView();
        } else {        // 正常加载列表
            showContent();
            hideEmptyView();
            adapter.setData(dataList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is ignored, and every other position is shifted down by one before the
        // adapter is indexed.
        if (position - 1 >= 0) {
            TrainFieldItemEntity trainFieldItemEntity = adapter.getItem(position - 1);
            TrainFieldDetailActivity.start(this, trainFieldItemEntity.getId());
        }
    }
}
