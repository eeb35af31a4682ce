package cn.callalin.android.saturn.activity;

import static cn.callalin.android.saturn.SaturnTestSupport.signIn;
import static cn.callalin.android.saturn.SaturnTestSupport.view;
import static cn.callalin.android.saturn.SaturnTestSupport.waitUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.saturn.adapter.SaturnAdapter;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.ui.NavigationBarLayout;
import cn.callalin.stubs.apiserver.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * A club's page: the club's data in the title, its newest topics a page at a time (three to a
 * page in the sample) as the list is scrolled to its end, the essence tab, and another club's data
 * when the page is reopened on it.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubMainTest {

    @Before
    public void startServer() throws Exception {
        ApiServer.start(ApiServer.sampleDir(), 0);
        signIn("u1001", "小林");
    }

    @After
    public void stopServer() {
        ApiServer.stop();
    }

    @Test
    public void theClubPageListsItsTopicsPageByPageAndItsEssence() throws Exception {
        Intent intent = new Intent(ActivityTracker.getContext(), ClubMainActivity.class);
        intent.putExtra("__club_id__", 1L);
        ActivityController<ClubMainActivity> controller = Robolectric.buildActivity(ClubMainActivity.class, intent).setup();
        ClubMainActivity club = controller.get();
        waitUntil(() -> topics(club).size() >= 3);
        ListView list = (ListView) club.findViewById(android.R.id.list);
        // Scrolled to the end, page after page, until the oldest sample topic comes last (topics that other
        // tests posted stand first and may take more pages)
        waitUntil(() -> {
            shadowOf(list).getOnScrollListener().onScroll(list, 0, list.getCount(), list.getCount());
            return topics(club).size() >= 5 && topics(club).get(topics(club).size() - 1).getTopicId() == 101;
        });
        NavigationBarLayout bar = (NavigationBarLayout) view(club, "navigation_bar");
        waitUntil(() -> "驾考交流".equals(((TextView) bar.getCenterPanel().getChildAt(0)).getText().toString()));

        club.switchTab(2);
        waitUntil(() -> topics(club).size() == 2);
        for (TopicListJsonData topic : topics(club)) {
            assertTrue(topic.isJinghua());
        }

        // Reopened on another club, the page takes that club's data
        controller.newIntent(new Intent(club, ClubMainActivity.class).putExtra("__club_id__", 2L));
        waitUntil(() -> "新手上路".equals(((TextView) bar.getCenterPanel().getChildAt(0)).getText().toString()));
    }

    @SuppressWarnings("unchecked")
    private static List<TopicListJsonData> topics(ClubMainActivity club) {
        ListAdapter adapter = ((ListView) club.findViewById(android.R.id.list)).getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter == null ? java.util.Collections.<TopicListJsonData>emptyList() : ((SaturnAdapter<TopicListJsonData, ?>) adapter).getDataList();
    }
}
