/*
 * Shows the driving schools of the current city as a paged, pull-to-load-more list, with a
 * location header row and a sort bar above it. initViews builds the views, initListeners wires the
 * header click, image-loader scroll pausing and load-more, and afterViews creates the presenter
 * and locate manager and then starts the first load. Every load goes through
 * schoolPresenter.loadSchoolList with the current city code, teachArea, sortValue and a page
 * number, and the result returns through onSchoolListLoaded or onSchoolListFailed. Location
 * results arrive separately through onLocated or showLocateFailed and only update the header,
 * except that a changed name can reload page 1.
 */
package cn.callalin.android.mars.student.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.mars.core.api.model.PageResult;
import cn.callalin.android.mars.student.listener.SchoolListLoadListener;
import cn.callalin.android.mars.student.listener.SchoolListView;
import cn.callalin.android.mars.student.api.po.SchoolItemData;
import cn.callalin.android.mars.student.manager.LocateManager;
import cn.callalin.android.mars.student.manager.SchoolPresenter;
import cn.callalin.android.mars.student.manager.helper.EventTracker;
import cn.callalin.android.mars.student.manager.helper.CityManager;
import cn.callalin.android.mars.student.manager.eo.SortType;
import cn.callalin.android.mars.student.ui.R;
import cn.callalin.android.mars.student.ui.activity.CitySchoolDetailActivity;
import cn.callalin.android.mars.student.ui.adapter.SchoolAdapter;
import cn.callalin.android.mars.student.ui.view.InquiryButton;
import cn.callalin.android.mars.student.ui.view.SortRadioGroup;
import cn.callalin.android.mars.uicore.base.MarsLoadingFragment;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshBase;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshListView;

import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.Arrays;

public class CitySchoolFragment extends MarsLoadingFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, SchoolListView, SchoolListLoadListener, SortRadioGroup.OnSortItemClickListener {
    /**
     * Order matters: onSortItemSelected turns a 1-based bar index into an entry here, so index 1
     * is distance, 2 hot, 3 praise and 4 price.
     */
    private final static String[] SORT_TITLES = {SortType.DISTANCE.getName(), SortType.HOT.getName(), SortType.PRAISE.getName(), SortType.PRICE.getName()};

    private PullToRefreshListView listView;
    /**
     * Package-private so LoadMoreListener can request further pages through it.
     */
    SchoolPresenter schoolPresenter;
    private LocateManager listLoader;
    /**
     * Starts as the failure label, so the first successful onLocated always sees a different name.
     */
    public String locationName = "定位失败";

    /**
     * Paging state set by onSchoolListLoaded and read by LoadMoreListener; nextPage is only
     * advanced while EventTracker.hasMore says more remain.
     */
    int currentPage = 0;
    int nextPage = 0;
    int totalCount = 0;

    /**
     * Passed unchanged to every load request, including those from LoadMoreListener.
     */
    String teachArea = "";
    String sortValue = "";

    private SchoolAdapter schoolAdapter;
    private View locationHeader;

    private TextView locationText;
    private ImageView refreshIcon;
    private SortRadioGroup sortRadioGroup;
    private InquiryButton inquiryButton;

    @Override
    protected int getLoadViewId() {
        return R.id.mars_student__load_view;
    }

    @Override
    public String getStatName() {
        return "同城驾校";
    }

    @Override public int getLayoutId() {
        return R.layout.mars_student__city_school_fragment;
    }

    @Override public void initViews() {
        // Distance is the default sort until the user picks another item in the sort bar.
        this.sortValue = SortType.DISTANCE.getSortValue();
        listView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_list_view);
        inquiryButton = (InquiryButton) findViewById(R.id.inquiry_button);
        initLocationHeader();
        initListView();
        initSortGroup();
    }

    private void initSortGroup() {
        sortRadioGroup = (SortRadioGroup) findViewById(R.id.sort_radio_group);
        sortRadioGroup.setOnSortItemClickListener(this);
        sortRadioGroup.setSortTitle(Arrays.asList(SORT_TITLES));
    }

    @Override public void initListeners() {
        locationHeader.setOnClickListener(this);
        // Pauses image loading while the list is scrolled or flung, which keeps scrolling smooth.
        listView.setOnScrollListener(new PauseOnScrollListener(AppUtils.getImageLoader(), true, true));
        listView.setOnLastItemVisibleListener(new LoadMoreListener(this));
    }

    @Override public void initBundle(Bundle bundle) {
    }

    @Override public void afterViews() {
        schoolPresenter = new cn.callalin.android.mars.student.manager.impl.SchoolPresenterImpl(this);
        listLoader = new cn.callalin.android.mars.student.manager.impl.LocateManagerImpl(this);
        inquiryButton.setPageName("驾校列表页");
        // initData needs both managers created just above as well as the views from initViews.
        initData();
    }

    private void initListView() {
        // An existing adapter is kept, so its rows survive if the views are built again.
        if (schoolAdapter == null) {
            schoolAdapter = new SchoolAdapter(getActivity());
        }
        // Only the bottom pull is enabled, and it serves as load-more; onSchoolListLoaded switches
        // it to DISABLED once no pages remain.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setScrollingWhileRefreshingEnabled(true);
        listView.setPullToRefreshOverScrollEnabled(false);
        listView.getRefreshableView().setVerticalFadingEdgeEnabled(false);

        // All three footer states show the same label.
        listView.getLoadingLayoutProxy(false, true).setPullLabel("努力加载中");
        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel("努力加载中");
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel("努力加载中");
        listView.setOnItemClickListener(this);
        listView.setAdapter(schoolAdapter);
    }

    private void initLocationHeader() {
        locationHeader = View.inflate(getActivity(), R.layout.mars_student__item_category_cityschool_location, null);
        locationText = (TextView) locationHeader.findViewById(R.id.tv_address);
        locationText.setText("正在定位...");
        locationText.setTextColor(Color.parseColor("#cccccc"));
        refreshIcon = (ImageView) locationHeader.findViewById(R.id.iv_refresh);
    }

    private void initData() {
        // Location is requested at the same time as the list; a name arriving later goes through
        // onLocated, which may reload page 1.
        this.setLocatingState(false);
        hideList();
        showLoading();
        // Page 1 always replaces the adapter contents in onSchoolListLoaded.
        schoolPresenter.loadSchoolList(CityManager.getCurrentCityCode(), this.teachArea, this.sortValue, 1);
    }

    private void setLocatingState(boolean scrollUp) {
        locationText.setText("正在定位...");
        locationText.setTextColor(Color.parseColor("#cccccc"));
        refreshIcon.setVisibility(View.GONE);
        // The scrollUp flag is passed to the locate manager untouched: false from initData, true
        // from a header tap.
        listLoader.requestLocation(scrollUp);
    }

    /**
     * Reloads page 1 only when showRefreshIcon is true and the name differs from the last located
     * name. That name is read before it is replaced below.
     */
    @Override public void onLocated(String locationName, boolean showRefreshIcon) {
        String currentLocationText = this.locationName;
        this.locationName = locationName;
        if (showRefreshIcon && !this.locationName.equals(currentLocationText)) {
            schoolPresenter.loadSchoolList(CityManager.getCurrentCityCode(), this.teachArea, this.sortValue, 1);
        }
        // The refresh icon returns after each result, succeeded or failed, so the header can be
        // tapped to locate again.
        refreshIcon.setVisibility(View.VISIBLE);
        locationText.setText(this.locationName);
        locationText.setTextColor(Color.parseColor("#999999"));
    }

    @Override public void showLocateFailed() {
        refreshIcon.setVisibility(View.VISIBLE);
        locationText.setText("定位失败");
        locationText.setTextColor(Color.parseColor("#ff5b36"));
    }

    @Override public void onSchoolListLoaded(PageResult<SchoolItemData> pageResult) {
        listView.onRefreshComplete();
        // Page and total come from the response rather than the request, so paging follows what
        // the server returned.
        currentPage = pageResult.getPaging().getPage();
        totalCount = pageResult.getPaging().getTotal();
        // An empty page shows the empty view, but the paging mode below is still updated.
        if (MiscUtils.isEmpty(pageResult.getData())) {
            showEmptyView();
        } else {
            hideLoadView();
            showList();
            // The header is removed before it is added back, so repeated loads never stack several
            // copies of it in the ListView.
            listView.getRefreshableView().removeHeaderView(locationHeader);
            listView.getRefreshableView().addHeaderView(locationHeader);
            // Page 1, from a first load, re-sort or relocation, replaces the data and scrolls to
            // the top; later pages are appended in place.
            if (currentPage == 1) {
                schoolAdapter.setData(pageResult.getData());
                schoolAdapter.notifyDataSetChanged();
                listView.setSelection(0);
            } else {
                schoolAdapter.appendData(pageResult.getData());
                schoolAdapter.notifyDataSetChanged();
            }
        }
        if (EventTracker.hasMore(currentPage, totalCount, 25)) {
            // For example, after page 2 loads with more remaining, nextPage becomes 3 for the next
            // load-more request.
            nextPage = currentPage + 1;
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        } else {
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }

    @Override public void onSchoolListFailed() {
        // The pull footer is reset before the error view appears, so it is not left spinning.
        listView.onRefreshComplete();
        showNetError();
    }

    @Override public void onClick(View view) {
        if (view == locationHeader) {
            // A header tap passes true to the location request, unlike initData.
            this.setLocatingState(true);
            EventTracker.onEvent("找驾校-列表-当前位置刷新");
        }
    }

    @Override
    public void onSortItemSelected(int index) {
        // For example, index 3 selects SORT_TITLES[2], which parses to the praise sort.
        SortType sortType = SortType.parse(SORT_TITLES[index - 1]);
        if (sortValue != sortType.getSortValue()) {
            sortValue = sortType.getSortValue();
        }
        EventTracker.onEvent("找驾校-列表页-" + sortType.getName());
        // Paging starts over; the new sort begins at page 1, and that response sets nextPage
        // again.
        nextPage = 0;
        hideList();
        showLoading();
        schoolPresenter.loadSchoolList(CityManager.getCurrentCityCode(), this.teachArea, this.sortValue, 1);
    }

    public void reloadData() {
        initData();
    }

    @Override public void onReload() {
        initData();
    }

    @Override public void hideList() {
        findViewById(R.id.pull_to_refresh_list_view).setVisibility(View.GONE);
    }

    @Override public void showList() {
        findViewById(R.id.pull_to_refresh_list_view).setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 列表前两项为刷新头和定位头
        if (position > 1) {
            // Subtracts the two header rows, so position 2 opens the first school in the adapter.
            SchoolItemData datum = schoolAdapter.getItem(position - 2);
            CitySchoolDetailActivity.start(getActivity(), datum.getJiaxiaoId());
            EventTracker.onEvent("驾校列表页-进入驾校详情");
        }
    }
}
