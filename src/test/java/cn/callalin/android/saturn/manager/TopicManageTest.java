package cn.callalin.android.saturn.manager;

import static cn.callalin.android.saturn.SaturnTestSupport.signIn;
import static cn.callalin.android.saturn.SaturnTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.saturn.api.TopicApi;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.stubs.apiserver.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A manager's topic menu shows only the actions the operation mask allows; "置顶" (after the
 * confirmation) tops the topic on the server and announces it, "删除话题" with a reason deletes it.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicManageTest {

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
    public void aManagerTopsAndDeletesATopicFromItsMenu() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Intent> announced = new ArrayList<Intent>();
        IntentFilter filter = new IntentFilter(ManagerUtils.ACTION_TOPIC_CHANGED);
        filter.addAction(ManagerUtils.ACTION_TOPIC_DELETED);
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                announced.add(intent);
            }
        }, filter);
        TopicListJsonData topic = new TopicListJsonData();
        topic.setTopicId(103);
        topic.setClubId(1);
        topic.setTopicOperation(1 | 128);

        ManagerUtils.showTopicManageButtonList(activity, topic, 0);
        assertEquals(2, texts(ShadowDialog.getLatestDialog()).size());
        click(ShadowDialog.getLatestDialog(), "置顶");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> announced.size() == 1);
        assertTrue(topic.isZhiding());
        assertTrue(new TopicApi().getTopicDetail(103).isZhiding());

        ManagerUtils.showTopicManageButtonList(activity, topic, 0);
        click(ShadowDialog.getLatestDialog(), "删除话题");
        click(ShadowDialog.getLatestDialog(), "与本版无关");
        waitUntil(() -> announced.size() == 2);
        assertEquals(ManagerUtils.ACTION_TOPIC_DELETED, announced.get(1).getAction());
        assertEquals(103L, announced.get(1).getLongExtra(ManagerUtils.EXTRA_TOPIC_ID, 0));
    }

    private static void click(Dialog dialog, String text) {
        for (TextView view : texts(dialog)) {
            if (text.equals(view.getText().toString())) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no item " + text);
    }

    private static List<TextView> texts(Dialog dialog) {
        List<TextView> found = new ArrayList<TextView>();
        collect(dialog.getWindow().getDecorView(), found);
        return found;
    }

    private static void collect(View view, List<TextView> found) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            found.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }
}
