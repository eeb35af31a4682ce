/*
 * Shows a paged list of city sparring entries in a pull-to-refresh list, with a sort bar above it.
 * afterViews creates the presenter and requests page 1, and the presenter answers through
 * onSparringListLoaded or onSparringListFailed. onSparringListLoaded replaces or appends adapter
 * data and decides whether loading more stays enabled. SparringLoadMoreListener reads this
 * fragment's currentPage, totalCount and nextPage fields to request the next page when the last
 * row shows. A sort change, refresh or onRefresh reloads from page 1.
 */
package cn.callalin.android.mars.student.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.callalin.android.core.network.ParamPair;
import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.mars.core.api.model.PageResult;
import cn.callalin.android.mars.student.api.po.SparringItemData;
import cn.callalin.android.mars.student.api.to.SparringDataListParms;
import cn.callalin.android.mars.student.manager.CitySparringManager;
import cn.callalin.android.mars.student.manager.eo.SortType;
import cn.callalin.android.mars.student.manager.impl.CitySparringManagerImpl;
import cn.callalin.android.mars.student.manager.helper.CityManager;
import cn.callalin.android.mars.student.manager.helper.EventTracker;
import cn.callalin.android.mars.student.ui.R;
import cn.callalin.android.mars.student.ui.activity.CitySparringDetailActivity;
import cn.callalin.android.mars.student.ui.adapter.CitySparringAdapter;
import cn.callalin.android.mars.student.ui.view.SortRadioGroup;
import cn.callalin.android.mars.student.view.CitySparringView;
import cn.callalin.android.mars.uicore.base.MarsLoadingFragment;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshListView;

import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 同城陪练列表
 */
public class CitySparringFragment extends MarsLoadingFragment implements AdapterView.OnItemClickListener, CitySparringView, SortRadioGroup.OnSortItemClickListener {

    /**
     * Sort bar titles in display order; onSortItemSelected maps the bar's 1-based index back into
     * this array, so order here decides which sort each button picks.
     */
    private static final String[] sortTitles = new String[]{SortType.PRAISE.getName(),SortType.HOT.getName(),SortType.PRICE.getName()};


    private PullToRefreshListView listView;
    private CitySparringAdapter adapter;
    private SortRadioGroup sortRadioGroup;
    /**
     * Expected in the form "start,end", e.g. "3,5"; the getters below split it at the comma.
     */
    private String teachAge="";//教龄筛选
    private String sortValue=SortType.PRAISE.getSortValue();//sortType选择的值


    /**
     * Package-private so SparringLoadMoreListener can read them; currentPage and totalCount come
     * from the last loaded page, and nextPage is set only while more pages remain.
     */
    int currentPage = 0;
    int totalCount = 0;
    int nextPage = 0;

    private CitySparringManager presenter;


    @Override
    public String getStatName() {
        return "同城陪练";
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars_student__city_sparring_fragment;
    }

    @Override
    public void initViews() {
        listView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_list_view);
        initSortBar();
        initListView();
    }

    private void initSortBar() {
        sortRadioGroup = (SortRadioGroup) findViewById(R.id.sort_radio_group);
        sortRadioGroup.setOnSortItemClickListener(this);
        sortRadioGroup.setSortTitle(Arrays.asList(sortTitles));
    }

    private void initListView() {
        if (adapter == null) {
            adapter = new CitySparringAdapter(getActivity());
        }
        // Only pulling from the end is enabled, so the gesture loads more rather than refreshing;
        // onSparringListLoaded switches between this mode and DISABLED.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setScrollingWhileRefreshingEnabled(true);
        listView.setPullToRefreshOverScrollEnabled( false );//防止过度滚动

        listView.getRefreshableView().setVerticalFadingEdgeEnabled(false);//禁用滚动下拉刷新更多时候变灰的现象
        listView.getLoadingLayoutProxy(false, true).setPullLabel("努力加载中");// setPullLabel加载更多前的文字
        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("努力加载中");// setRefreshingLabel刷新中显示的文字
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel("努力加载中");// setReleaseLabel松开以后加载更多的文字

        listView.setAdapter(adapter);
    }

    @Override
    public void bindListeners() {
        // Pauses image loading while the list is scrolling or flinging.
        listView.setOnScrollListener(new PauseOnScrollListener(AppUtils.getImageLoader(), true, true));
        listView.setOnLastItemVisibleListener(new SparringLoadMoreListener(this));
        listView.setOnItemClickListener(this);
    }


    @Override
    public void readArguments(Bundle bundle) {

    }

    @Override
    public void afterViews() {
        // loadData sends its request through presenter, so it must be created before the first
        // loadData call.
        presenter = new CitySparringManagerImpl(this);
        loadData(1);
    }


    /**
     * 筛选列表参数
     */
    final void loadData(int pageIndex) {
        // Only page 1 swaps the list for the loading view; later pages keep the list visible while
        // the footer spins.
        if (pageIndex == 1) {
            //first loading data
            showLoading();
            showLoadingView();
        }
        List<ParamPair> list = new ArrayList<>();
        list.add(new ParamPair("cityCode", CityManager.getCityCode()));
        list.add(new ParamPair("startDriveAge", getStartDriveAge()));  //起始教龄
        list.add(new ParamPair("endDriveAge", getEndDriveAge()));  //结束教龄
        list.add(new ParamPair("sortType", sortValue));
        list.add(new ParamPair("page", String.valueOf(pageIndex)));
        list.add(new ParamPair("limit", String.valueOf(25)));

        // The page size 25 must stay equal to the 25 passed to hasMorePage here and in
        // SparringLoadMoreListener, or the more-pages check and the requested page size disagree.
        SparringDataListParms sparringDataListParms = new SparringDataListParms();
        sparringDataListParms.setCityCode(CityManager.getCityCode());
        sparringDataListParms.setStartDriveAge(getStartDriveAge());
        sparringDataListParms.setEndDriveAge(getEndDriveAge());
        sparringDataListParms.setSortType(sortValue);
        sparringDataListParms.setPage(String.valueOf(pageIndex));
        sparringDataListParms.setLimit(String.valueOf(25));
        presenter.loadSparringList(sparringDataListParms);


    }

    private String getStartDriveAge(){
        // For "3,5" this returns "3"; empty or comma-free teachAge gives "", and getEndDriveAge
        // returns "5" and "" for the same inputs.
        return !TextUtils.isEmpty(teachAge)&&teachAge.indexOf(",")!=-1 ? teachAge.substring(0, teachAge.indexOf(",")) : "";
    }

    private String getEndDriveAge() {
        return (!TextUtils.isEmpty(teachAge)&&teachAge.indexOf(",")!=-1) ? teachAge.substring(teachAge.indexOf(",") + 1) : "";
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // List positions run one ahead of adapter indices, so position 0 has no item and is
        // ignored, and position 1 opens item 0.
        if(position > 0){
            long peilianId = adapter.getItem(position - 1).getPeilianId();
            CitySparringDetailActivity.start(getActivity(), peilianId);
            EventTracker.onEvent("找教练页-进入教练详情页");
        }
    }


    @Override
    public void onSparringListLoaded(PageResult<SparringItemData> pageResult) {
        currentPage = pageResult.getPaging().getPage();
        totalCount = pageResult.getPaging().getTotal();


        if (MiscUtils.isEmptyCollection(pageResult.getData())) {
            showLoading();
            showEmptyView();
        } else {
            hideEmptyView();
            showContent();

            // Page 1 replaces the data and scrolls to the top; any later page appends to what is
            // shown.
            if (currentPage == 1) {
                adapter.setData(pageResult.getData());
                adapter.notifyDataSetChanged();
                this.listView.setSelection(0);
            } else {
                adapter.appendData(pageResult.getData());
                adapter.notifyDataSetChanged();
            }
        }

        // Ends the footer's refreshing state in both the empty and non-empty cases, so the next
        // pull can start.
        listView.onRefreshComplete();

        // For example, with page 2 loaded and total 60, hasMorePage decides whether a page 3 is
        // fetched; if so nextPage becomes 3, otherwise pulling is disabled.
        if (EventTracker.hasMorePage(currentPage, totalCount, 25)) {
            nextPage = currentPage + 1;
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        } else {
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }


    @Override
    public void onSparringListFailed() {
        // showLoading is overridden below to hide the list, so only the error view remains.
        showLoading();
        showErrorView();
    }

    @Override
    public void onSortItemSelected(int index) {

        // The index is 1-based: 1 selects sortTitles[0], the praise sort.
        SortType st = SortType.parse(sortTitles[index - 1]);
        if (!this.sortValue.equals(st.getSortValue())) {
            this.sortValue = st.getSortValue();
        }
        // Paging restarts, and loadData(1) replaces the adapter data once results arrive.
        nextPage = 0;
        loadData(1);
    }

    public void refresh(){
        loadData(1);
    }

    @Override
    protected int getLoadViewId() {
        return R.id.mars_student__load_view;
    }

    @Override
    public void onRefresh() {
        loadData(1);
    }

    /**
     * Overridden to hide only the list; the base loading views are shown separately by the calls
     * that follow it.
     */
    @Override
    public void showLoading() {
        findViewById(R.id.pull_to_refresh_list_view).setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        findViewById(R.id.pull_to_refresh_list_view).setVisibility(View.VISIBLE);
    }

}
