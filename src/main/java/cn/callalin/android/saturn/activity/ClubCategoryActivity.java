package cn.callalin.android.saturn.activity;

import android.os.Bundle;
import android.widget.ListView;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.adapter.ClubCategoryAdapter;
import cn.callalin.android.saturn.api.ClubApi;
import cn.callalin.android.saturn.ui.LoadingDataTipsView;
import cn.callalin.android.saturn.ui.NavigationBarLayout;

/**
 * The club categories with how many clubs each has; the search button opens the search.
 */
public class ClubCategoryActivity extends SaturnBaseActivity {

    ClubCategoryAdapter categoryAdapter;
    ClubApi categoryApi = new ClubApi();
    LoadingDataTipsView loadingTipsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saturn__activity_topic_list);
        NavigationBarLayout navigationBar = (NavigationBarLayout) findViewById(R.id.navigation_bar);
        navigationBar.setTitle("车友会分类");
        navigationBar.setDefaultBackImage(navigationBar.getLeftPanel(), new ClubCategoryFinishListener(this));
        navigationBar.setDefaultText(navigationBar.getRightPanel(), new ClubCategorySearchListener(this)).setText("搜索");
        ListView listView = (ListView) findViewById(R.id.list_view);
        listView.setVisibility(ListView.VISIBLE);
        loadingTipsView = (LoadingDataTipsView) findViewById(R.id.loading_tips_view);
        categoryAdapter = new ClubCategoryAdapter(this);
        listView.setAdapter(categoryAdapter);
        loadingTipsView.showLoading();
        ActivityTracker.execute(new ClubCategoryLoadRunnable(this));
    }

    @Override
    public String getStatName() {
        return "车友会分类";
    }
}
