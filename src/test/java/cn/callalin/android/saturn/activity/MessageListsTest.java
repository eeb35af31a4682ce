package cn.callalin.android.saturn.activity;

import static cn.callalin.android.saturn.SaturnTestSupport.signIn;
import static cn.callalin.android.saturn.SaturnTestSupport.view;
import static cn.callalin.android.saturn.SaturnTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.callalin.android.saturn.adapter.SaturnAdapter;
import cn.callalin.android.saturn.api.data.message.ReplyMeJsonData;
import cn.callalin.android.saturn.api.data.message.SystemMessageJsonData;
import cn.callalin.stubs.apiserver.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The message home lists the user's message groups and opens the reply-me list; the reply-me,
 * zan-me and system lists show the signed-in user's own messages.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageListsTest {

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
    public void theMessageListsShowTheUsersMessages() throws Exception {
        HomeMessageActivity home = Robolectric.buildActivity(HomeMessageActivity.class).setup().get();
        ListView groups = (ListView) view(home, "listView");
        waitUntil(() -> groups.getAdapter() != null && groups.getAdapter().getCount() == 3);
        shadowOf(groups).performItemClick(0);
        assertEquals(HomeReplyMeMessageListActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        HomeReplyMeMessageListActivity replies = Robolectric.buildActivity(HomeReplyMeMessageListActivity.class).setup().get();
        waitUntil(() -> items(replies).size() == 1);
        assertEquals("恭喜恭喜", ((ReplyMeJsonData) items(replies).get(0)).getContent());

        HomeZanMeMessageListActivity zans = Robolectric.buildActivity(HomeZanMeMessageListActivity.class).setup().get();
        waitUntil(() -> items(zans).size() == 1);

        HomeSystemMessageListActivity system = Robolectric.buildActivity(HomeSystemMessageListActivity.class).setup().get();
        waitUntil(() -> items(system).size() == 1);
        assertEquals("欢迎加入驾考社区", ((SystemMessageJsonData) items(system).get(0)).getTitle());
    }

    private static List<?> items(Activity activity) {
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        ListAdapter adapter = list == null ? null : list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter == null ? java.util.Collections.emptyList() : ((SaturnAdapter<?, ?>) adapter).getDataList();
    }
}
