package cn.callalin.android.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.message.activity.MessageGroupActivity;
import cn.callalin.android.message.activity.MessageIconFragment;
import cn.callalin.android.message.activity.MessageItemListActivity;
import cn.callalin.android.message.api.ApiManager;
import cn.callalin.stubs.apiserver.ApiServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServer.start(ApiServer.sampleDir(), 0);
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    /**
     * The poller is a static singleton whose handler posts to the main looper of the test that first made it (any
     * earlier test that opened the main screen): each test makes its own.
     */
    @Before
    public void newPoller() throws Exception {
        Constructor<ApiManager> create = ApiManager.class.getDeclaredConstructor();
        create.setAccessible(true);
        Field instance = ApiManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, create.newInstance());
    }

    @Test
    public void groupsAndItemsComeFromTheServerThroughTheNavUrlsAndOpeningAGroupClearsItsCount() throws Exception {
        MessageModule.doInit();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MessageIconFragment icon = new MessageIconFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, icon).commitNow();
        final TextView count = (TextView) icon.getView().findViewById(R.id.message_icon_count);
        Wait.until(new Callable<Boolean>() {
            public Boolean call() {
                return count.getVisibility() == View.VISIBLE && "3".equals(count.getText().toString());
            }
        });

        icon.getView().performClick();
        Intent groupIntent = shadowOf(host).getNextStartedActivity();
        assertEquals(MessageGroupActivity.class.getName(), groupIntent.getComponent().getClassName());
        MessageGroupActivity groups = Robolectric.buildActivity(MessageGroupActivity.class, groupIntent).setup().get();
        ListView groupList = (ListView) groups.findViewById(R.id.message_list);
        assertEquals(2, groupList.getAdapter().getCount());
        View first = groupList.getAdapter().getView(0, null, groupList);
        assertEquals("系统通知", ((TextView) first.findViewById(R.id.message_group_title)).getText().toString());
        assertEquals("2", ((TextView) first.findViewById(R.id.message_group_count)).getText().toString());

        groupList.performItemClick(first, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", count.getText().toString());
        Intent itemsIntent = shadowOf(groups).getNextStartedActivity();
        assertEquals("system", itemsIntent.getStringExtra(MessageItemListActivity.EXTRA_GROUP_ID));
        MessageItemListActivity items = Robolectric.buildActivity(MessageItemListActivity.class, itemsIntent).setup().get();
        ListView itemList = (ListView) items.findViewById(R.id.message_list);
        assertEquals(2, itemList.getAdapter().getCount());
        View newest = itemList.getAdapter().getView(0, null, itemList);
        assertEquals("考试预约已开放", ((TextView) newest.findViewById(R.id.text1)).getText().toString());
        View oldest = itemList.getAdapter().getView(1, null, itemList);
        assertEquals("去练习", ((TextView) oldest.findViewById(R.id.btn_name)).getText().toString());
    }
}
