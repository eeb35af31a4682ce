package cn.callalin.android.mars.student.ui.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.mars.core.api.model.PageResult;
import cn.callalin.android.mars.student.api.po.SchoolItemData;
import cn.callalin.android.mars.student.listener.SchoolListView;
import cn.callalin.android.mars.student.manager.SchoolPresenter;
import cn.callalin.android.mars.student.manager.eo.SortType;
import cn.callalin.android.mars.student.manager.helper.CityManager;
import cn.callalin.android.mars.student.manager.impl.SchoolPresenterImpl;
import cn.callalin.android.mars.student.ui.R;
import cn.callalin.android.mars.student.ui.activity.CitySchoolDetailActivity;
import cn.callalin.android.mars.student.ui.adapter.SchoolAdapter;
import cn.callalin.android.mars.uicore.base.MarsLoadingFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 驾校排行榜：排行榜城市里评价最好的一页驾校，按评分从高到低
 */
public class CityRankBoardFragment extends MarsLoadingFragment implements SchoolListView, AdapterView.OnItemClickListener {
    private ListView listView;
    private SchoolAdapter adapter;
    private SchoolPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.mars_student__city_rank_board_fragment;
    }

    @Override
    public String getStatName() {
        return "驾校排行榜";
    }

    @Override
    public void initViews() {
        listView = (ListView) findViewById(R.id.list_view);
        adapter = new SchoolAdapter(getActivity());
        listView.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        listView.setOnItemClickListener(this);
    }

    @Override
    public void afterViews() {
        presenter = new SchoolPresenterImpl(this);
        reloadData();
    }

    public void reloadData() {
        showLoading();
        presenter.loadSchoolList(CityManager.getRankCityCode(), "", SortType.PRAISE.getSortValue(), 1);
    }

    @Override
    public void onRefresh() {
        reloadData();
    }

    @Override
    public void onSchoolListLoaded(PageResult<SchoolItemData> pageResult) {
        List<SchoolItemData> schools = new ArrayList<SchoolItemData>(pageResult.getData());
        Collections.sort(schools, new Comparator<SchoolItemData>() {
            @Override
            public int compare(SchoolItemData a, SchoolItemData b) {
                return Float.compare(b.getScore(), a.getScore());
            }
        });
        adapter.setData(schools);
        if (MiscUtils.isEmptyCollection(schools)) {
            showEmptyView();
        } else {
            showContent();
        }
    }

    @Override
    public void onSchoolListFailed() {
        showErrorView();
    }

    @Override
    public void showList() {
        listView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideList() {
        listView.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CitySchoolDetailActivity.start(getActivity(), adapter.getItem(position).getJiaxiaoId());
    }
}
