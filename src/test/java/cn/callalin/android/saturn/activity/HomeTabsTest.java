package cn.callalin.android.saturn.activity;

import static cn.callalin.android.saturn.SaturnTestSupport.signIn;
import static cn.callalin.android.saturn.SaturnTestSupport.text;
import static cn.callalin.android.saturn.SaturnTestSupport.toast;
import static cn.callalin.android.saturn.SaturnTestSupport.view;
import static cn.callalin.android.saturn.SaturnTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.callalin.android.saturn.adapter.SaturnAdapter;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.contact.DiscoverFragment;
import cn.callalin.android.saturn.contact.HomeMainFragment;
import cn.callalin.stubs.apiserver.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The community home: the hot topics of all clubs; the main screen's tabs (home, discover,
 * messages, me) each showing its fragment, the message tab with the user's message groups, the
 * user's page with the draft box's badge.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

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
    public void theHomeShowsHotTopicsAndTheTabsTheirPages() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitUntil(() -> hotTopics(home).size() == 3);
        assertEquals("科目一终于过了", hotTopics(home).get(0).getTitle());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(id(main, "main_content")) instanceof HomeMainFragment);
        view(main, "main_tool_bar_btn3").performClick();
        waitUntil(() -> view(main, "nearby_friend_layout") != null);
        assertTrue(main.toolbarButtons[2].getTag() instanceof DiscoverFragment);
        view(main, "nearby_friend_layout").performClick();
        assertEquals("显示附近的车友", toast());

        view(main, "main_tool_bar_btn4").performClick();
        waitUntil(() -> view(main, "listView") != null
                && ((ListView) view(main, "listView")).getAdapter() != null
                && ((ListView) view(main, "listView")).getAdapter().getCount() == 3);

        view(main, "main_tool_bar_btn5").performClick();
        waitUntil(() -> view(main, "container2") != null);
        ViewGroup draftRow = (ViewGroup) ((ViewGroup) view(main, "container2")).getChildAt(2);
        assertEquals("草稿箱", text(draftRow.getChildAt(1)));
        assertEquals(View.VISIBLE, draftRow.getChildAt(2).getVisibility());
    }

    private static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    @SuppressWarnings("unchecked")
    private static List<TopicListJsonData> hotTopics(Activity activity) {
        ListAdapter adapter = ((ListView) activity.findViewById(android.R.id.list)).getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return ((SaturnAdapter<TopicListJsonData, ?>) adapter).getDataList();
    }
}
