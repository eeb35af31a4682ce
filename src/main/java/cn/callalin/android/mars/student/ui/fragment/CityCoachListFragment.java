package cn.callalin.android.mars.student.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.mars.core.api.model.PageResult;
import cn.callalin.android.mars.student.api.po.CoachEntity;
import cn.callalin.android.mars.student.manager.CoachManager;
import cn.callalin.android.mars.student.manager.helper.CityManager;
import cn.callalin.android.mars.student.manager.impl.CoachManagerImpl;
import cn.callalin.android.mars.student.ui.R;
import cn.callalin.android.mars.student.ui.activity.CityCoachDetailActivity;
import cn.callalin.android.mars.student.ui.adapters.CoachAdapter;
import cn.callalin.android.mars.student.view.CoachListView;
import cn.callalin.android.mars.uicore.base.MarsLoadingFragment;
import cn.callalin.android.mars.uicore.view.LoadMoreListView;

/**
 * 当前城市的教练列表，滑到底加载下一页
 */
public class CityCoachListFragment extends MarsLoadingFragment implements CoachListView, AdapterView.OnItemClickListener,
        LoadMoreListView.OnLoadMoreListener {
    private LoadMoreListView listView;
    private CoachAdapter adapter;
    private CoachManager coachManager;
    private int loadingPage;

    @Override
    public int getLayoutId() {
        return R.layout.mars_student__city_coach_list_fragment;
    }

    @Override
    public String getStatName() {
        return "同城教练";
    }

    @Override
    public void initViews() {
        listView = (LoadMoreListView) findViewById(R.id.list_view);
        adapter = new CoachAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setAutoLoadMore(true);
    }

    @Override
    public void initListeners() {
        listView.setOnItemClickListener(this);
        listView.setOnLoadMoreListener(this);
    }

    @Override
    public void afterViews() {
        coachManager = new CoachManagerImpl(this, this);
        reloadData();
    }

    public void reloadData() {
        showLoading();
        loadingPage = 1;
        coachManager.loadCityCoachList(CityManager.getCityCode(), 1);
    }

    @Override
    public void onRefresh() {
        reloadData();
    }

    @Override
    public void onLoadMore(int page) {
        loadingPage = page;
        coachManager.loadCityCoachList(CityManager.getCityCode(), page);
    }

    @Override
    public void onCoachesLoaded(PageResult<CoachEntity> coaches) {
        listView.setTotal(coaches.getPaging().getTotal());
        if (loadingPage == 1) {
            listView.setCurrPage(1);
            adapter.setData(coaches.getData());
            if (MiscUtils.isEmptyCollection(coaches.getData())) {
                showEmptyView();
            } else {
                showContent();
            }
        } else {
            adapter.appendData(coaches.getData());
            listView.loadMoreFinished();
        }
    }

    @Override
    public void onLoadFailed() {
        if (loadingPage == 1) {
            showErrorView();
        } else {
            listView.loadMoreFailed();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < adapter.getCount()) {
            CityCoachDetailActivity.start(getActivity(), adapter.getItem(position).getCoachId());
        }
    }
}
