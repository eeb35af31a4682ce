package cn.callalin.android.qichetoutiao.lib.news;

import static cn.callalin.android.qichetoutiao.lib.NewsTestSupport.host;
import static cn.callalin.android.qichetoutiao.lib.NewsTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import cn.callalin.android.optimus.lib.views.TabView;
import cn.callalin.android.qichetoutiao.lib.NewsTestSupport;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.home.HomeFragment;
import cn.callalin.stubs.apiserver.ApiServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsListTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServer.start(ApiServer.sampleDir(), 0);
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    @Before
    public void reset() throws Exception {
        NewsTestSupport.resetModule();
    }

    @Test
    public void homeShowsTheChannelsAndPagesThroughAChannelsArticles() throws Exception {
        final HomeFragment home = HomeFragment.newInstance(false);
        host(home);
        final TabView tabs = (TabView) home.getView().findViewById(R.id.category_tabs_view);
        waitUntil(() -> tabs.getChildCount() == 4);
        // the 驾考 channel (13) comes first
        assertEquals(1, ((ViewPager) home.getView().findViewById(R.id.category_viewpager)).getCurrentItem());
        final NewsCategoryListFragment list = list(home, 13);
        waitUntil(() -> list.canLoad && list.articleList.size() == 10);
        assertEquals(1301, list.articleList.get(0).getArticleId());
        list.onLoadMore();
        waitUntil(() -> list.canLoad && list.articleList.size() == 12);
        assertEquals(1312, list.articleList.get(11).getArticleId());
        // nothing newer: the refresh adds no row
        list.onPullDown();
        waitUntil(() -> list.canLoad);
        assertEquals(12, list.articleList.size());

        // the recommend channel: its card row holds the card's articles
        final NewsCategoryListFragment recommend = list(home, -1);
        waitUntil(() -> recommend.canLoad && recommend.articleList.size() == 3);
        assertEquals(2, recommend.articleList.get(1).getToutiaoCardNews().articleItemList.size());
    }

    static NewsCategoryListFragment list(HomeFragment home, long categoryId) {
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof NewsCategoryListFragment && f.getArguments().getLong("category_id") == categoryId) {
                return (NewsCategoryListFragment) f;
            }
        }
        throw new AssertionError("no list " + categoryId);
    }
}
