package com.zenranix.jiakao.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.stubs.apiserver.ApiServer;

import com.zenranix.jiakao.android.adapter.CommonListAdapter;
import com.zenranix.jiakao.android.stat.PracticeDao;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServer.start(ApiServer.sampleDir(), 0);
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    @Before
    public void resetState() throws Exception {
        PracticeTestState.reset();
        signIn("u1001");
    }

    @After
    public void signOut() {
        AccountManager.getInstance().logout();
    }

    /** The sync page is reached signed in: the server keeps and answers each user's records. */
    private static void signIn(String userId) {
        AuthUser user = new AuthUser();
        user.setCallalinId(userId);
        user.setAuthToken("token-" + userId);
        user.setNickname(userId);
        AccountManager.getInstance().saveLogin(user);
    }

    private static String text(SyncActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Runs the sync page until its button reads the text (the background sync and progress thread end). */
    private static void waitForButton(SyncActivity activity, String buttonText) throws Exception {
        for (int i = 0; i < 500 && !buttonText.equals(text(activity, R.id.sync_button)); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(buttonText, text(activity, R.id.sync_button));
    }

    /** The newest upload the server holds for the car type. */
    private static JSONObject lastUpload() throws Exception {
        try (InputStream in = new URL(ApiServer.baseUrl()
                + "/jiakao.api.example/api/open/practice/sync.htm?carStyle=xiaoche&authToken=token-u1001").openStream()) {
            JSONArray uploads = new JSONObject(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next())
                    .getJSONArray("data");
            return uploads.getJSONObject(uploads.length() - 1);
        }
    }

    @Test
    public void syncUploadsThePracticeRecordsAndShowsTheSyncTime() throws Exception {
        PracticeDao.recordError(12102, 121, true);
        PracticeDao.setFavorite(12101, 121, true, true);

        ActivityController<SyncActivity> controller = Robolectric.buildActivity(SyncActivity.class,
                new Intent().putExtra("SyncActivity_AutoSync", true)).setup();
        SyncActivity sync = controller.get();
        assertEquals("1", text(sync, R.id.sync_result_text_error));
        assertEquals("1", text(sync, R.id.sync_result_text_favor));
        waitForButton(sync, "完成");
        assertEquals("同步已完成，快去学习吧", text(sync, R.id.sync_progress_tips));
        controller.pause().stop().destroy();

        // the server holds the uploaded actions of the car type
        String actions = lastUpload().getString("actions");
        assertTrue(actions, actions.contains("12102") && actions.contains("12101"));

        // opened again, the page reads back the time of that sync
        controller = Robolectric.buildActivity(SyncActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MiscUtils.formatDate(new Date(), "MM月dd日"), text(controller.get(), R.id.sync_time_text_day));
        controller.pause().stop().destroy();
    }

    @Test
    public void failedSyncKeepsTheRecordsForTheNextTry() throws Exception {
        PracticeDao.recordError(12103, 121, true);
        String base = System.getProperty(ApiServer.BASE_PROPERTY);
        System.setProperty(ApiServer.BASE_PROPERTY, "http://127.0.0.1:9");
        ActivityController<SyncActivity> controller;
        try {
            controller = Robolectric.buildActivity(SyncActivity.class,
                    new Intent().putExtra("SyncActivity_AutoSync", true)).setup();
            waitForButton(controller.get(), "再次同步");
        } finally {
            System.setProperty(ApiServer.BASE_PROPERTY, base);
        }
        SyncActivity sync = controller.get();
        assertNotEquals("同步已完成，快去学习吧", text(sync, R.id.sync_progress_tips));

        sync.findViewById(R.id.sync_button).performClick();
        waitForButton(sync, "完成");
        controller.pause().stop().destroy();
        assertTrue(lastUpload().getString("actions").contains("12103"));
    }

    private static String allRow(CommonList list) {
        return ((CommonListAdapter.ListItem) ((ListView) list.findViewById(R.id.my_list)).getAdapter().getItem(0)).subTitle;
    }

    @Test
    public void syncBringsTheUsersRecordsOnTheServerIntoTheWrongAndFavouriteLists() throws Exception {
        // a fresh app; the sample data holds a wrong question and a favourite of this user
        signIn("u1002");
        ActivityController<CommonList> wrong = Robolectric.buildActivity(CommonList.class,
                new Intent().putExtra("__list_type__", 1984).putExtra("__title__", "我的错题")).setup();
        assertEquals("0题", allRow(wrong.get()));

        wrong.get().findViewById(R.id.btn_sync).performClick();
        ActivityController<SyncActivity> controller = Robolectric.buildActivity(SyncActivity.class,
                shadowOf(wrong.get()).getNextStartedActivity()).setup();
        waitForButton(controller.get(), "完成");
        assertEquals("1", text(controller.get(), R.id.sync_result_text_error));
        assertEquals("1", text(controller.get(), R.id.sync_result_text_favor));
        controller.pause().stop().destroy();

        wrong.pause().resume();
        assertEquals("1题", allRow(wrong.get()));
        CommonList favourites = Robolectric.buildActivity(CommonList.class,
                new Intent().putExtra("__list_type__", 1983).putExtra("__title__", "我的收藏")).setup().get();
        assertEquals("1题", allRow(favourites));
    }
}
