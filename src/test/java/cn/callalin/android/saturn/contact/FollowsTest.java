package cn.callalin.android.saturn.contact;

import static cn.callalin.android.saturn.SaturnTestSupport.signIn;
import static cn.callalin.android.saturn.SaturnTestSupport.text;
import static cn.callalin.android.saturn.SaturnTestSupport.view;
import static cn.callalin.android.saturn.SaturnTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.saturn.activity.FragmentContainerActivity;
import cn.callalin.android.saturn.activity.FragmentTitleContainerActivity;
import cn.callalin.android.saturn.adapter.SaturnAdapter;
import cn.callalin.android.saturn.api.FollowUserApi;
import cn.callalin.android.saturn.api.data.user.FollowUserJsonData;
import cn.callalin.android.saturn.manager.ScanManager;
import cn.callalin.stubs.apiserver.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

/**
 * Follows: a user's fans; the users one follows, with their count in the title, unfollowing one
 * from the list; the add-friend button opens the contact page, where a matched contact can be followed.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowsTest {

    @Before
    public void startServer() throws Exception {
        ApiServer.start(ApiServer.sampleDir(), 0);
        // The scan manager keeps the preferences of the application it first met; each test has a new one.
        Field instance = ScanManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void stopServer() {
        ApiServer.stop();
    }

    @Test
    public void fansAndFollowsAreListedAndAFollowCanBeUndone() throws Exception {
        signIn("u1002", "阿芳");
        FragmentContainerActivity fans = open(FollowMeFragment.class);
        waitUntil(() -> users(fans).size() == 1);
        assertEquals("小林", users(fans).get(0).getName());

        signIn("u1001", "小林");
        FragmentContainerActivity follows = open(MyFollowFragment.class);
        waitUntil(() -> users(follows).size() == 1);
        MyFollowFragment page = (MyFollowFragment) fragment(follows);
        waitUntil(() -> "我关注的人(1)".equals(((TextView) page.navigationBar.getCenterPanel().getChildAt(0)).getText().toString()));

        ListView list = (ListView) follows.findViewById(android.R.id.list);
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        row.findViewById(follows.getResources().getIdentifier("followButton", "id", follows.getPackageName())).performClick();
        waitUntil(() -> !following("u1002"));

        page.openAddFriendPage();
        Intent next = shadowOf(follows).getNextStartedActivity();
        assertEquals(AddFriendFragment.class.getName(), next.getStringExtra("__fragment__"));

        // A stored address-book match with no followed list: following its contact keeps it, as followed
        String match = "{\"hash\":\"h\",\"content\":{\"unFollowed\":[{\"userId\":\"u1002\",\"name\":\"阿芳\"}]}}";
        follows.getSharedPreferences("__saturn_s_m__", 0).edit().putString("__scan_result___u1001",
                Base64.getEncoder().encodeToString(match.getBytes(StandardCharsets.UTF_8))).commit();
        FragmentTitleContainerActivity contacts = Robolectric.buildActivity(FragmentTitleContainerActivity.class, next).setup().get();
        ListView matches = (ListView) view(contacts, "listView");
        int button = contacts.getResources().getIdentifier("followButton", "id", contacts.getPackageName());
        matches.getAdapter().getView(0, null, matches).findViewById(button).performClick();
        waitUntil(() -> matches.getAdapter().getCount() == 1
                && "已关注".equals(text(matches.getAdapter().getView(0, null, matches).findViewById(button))));
    }

    private static FragmentContainerActivity open(Class<? extends Fragment> fragment) {
        Intent intent = new Intent(ActivityTracker.getContext(), FragmentContainerActivity.class);
        intent.putExtra("__fragment__", fragment.getName());
        return Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();
    }

    private static Fragment fragment(FragmentContainerActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(
                activity.getResources().getIdentifier("container", "id", activity.getPackageName()));
    }

    private static boolean following(String userId) {
        try {
            return new FollowUserApi().isFollowing(userId);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static List<FollowUserJsonData> users(FragmentContainerActivity activity) {
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        ListAdapter adapter = list == null ? null : list.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter == null ? java.util.Collections.<FollowUserJsonData>emptyList() : ((SaturnAdapter<FollowUserJsonData, ?>) adapter).getDataList();
    }
}
