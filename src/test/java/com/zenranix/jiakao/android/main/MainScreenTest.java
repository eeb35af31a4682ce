package com.zenranix.jiakao.android.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.saturn.SaturnTestSupport;
import cn.callalin.android.saturn.activity.HomeActivity;
import cn.callalin.android.saturn.activity.ShowPhotoActivity;
import cn.callalin.android.user.activity.UserProfileActivity;
import cn.callalin.bitauto.BitAutoMainFragment;
import cn.callalin.stubs.apiserver.ApiServer;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.zenranix.jiakao.android.CommonList;
import com.zenranix.jiakao.android.More;

import com.zenranix.jiakao.android.R;
import com.zenranix.jiakao.android.RankWebView;
import com.zenranix.jiakao.android.SelectCarStyle;
import com.zenranix.jiakao.android.TouTiaoActivity;
import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.data.UserSettings;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @BeforeClass
    public static void startApiServer() throws Exception {
        ApiServer.start(ApiServer.sampleDir(), 0);
    }

    @AfterClass
    public static void stopApiServer() {
        ApiServer.stop();
    }

    @Before
    public void openMainScreen() throws Exception {
        // the practice tests' reset: static databases of the previous test's application are dropped
        Method reset = Class.forName("com.zenranix.jiakao.android.PracticeTestState").getDeclaredMethod("reset");
        reset.setAccessible(true);
        reset.invoke(null);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    @After
    public void closeMainScreen() {
        controller.pause().stop().destroy();
    }

    private static WebView webViewIn(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webViewIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private boolean shows(Class<?> type) {
        for (android.support.v4.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isVisible()) {
                return true;
            }
        }
        return false;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void opensOnTheSubjectOneTab() {
        assertTrue(activity.currentFragment instanceof SubjectHomeFragment);
        assertSame(activity.subject1Fragment, activity.currentFragment);
        assertTrue(activity.currentFragment.isAdded());
        assertTrue(activity.findViewById(R.id.fragment_content).findViewById(R.id.shunxu_lianxi).isShown());
        assertEquals(100, MyApplication.getInstance().getUserSettings().getCurrentSubject());
        LinearLayout titles = (LinearLayout) activity.findViewById(R.id.main_real_title_content);
        assertEquals(5, titles.getChildCount());
        assertEquals("拿本", ((TextView) titles.getChildAt(4)).getText().toString());

        // the page's entries open their lists: exam records are CommonList's list 2039
        activity.findViewById(R.id.kaoshi_jilu).performClick();
        Intent records = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonList.class.getName(), records.getComponent().getClassName());
        assertEquals(2039, records.getIntExtra("__list_type__", 0));

        // the rank board opens the bundled rank page with the user's subject in its title
        activity.findViewById(R.id.paihang_bang).performClick();
        Intent rank = shadowOf(activity).getNextStartedActivity();
        RankWebView board = Robolectric.buildActivity(RankWebView.class, rank).setup().get();
        String page = shadowOf(webViewIn(board.getWindow().getDecorView())).getLastLoadedUrl();
        assertTrue(page, page.startsWith("file:///android_asset/data/jiakao_rank/index.html#"));
        assertTrue(page, page.contains("title=" + java.net.URLEncoder.encode("小车科目一排行榜")));
    }

    @Test
    public void switchingSubjectTabsStoresTheSubject() {
        LinearLayout titles = (LinearLayout) activity.findViewById(R.id.main_real_title_content);
        UserSettings settings = MyApplication.getInstance().getUserSettings();

        titles.getChildAt(3).performClick();
        idle();
        assertSame(activity.subject4Fragment, activity.currentFragment);
        assertEquals(200, settings.getCurrentSubject());
        assertEquals(3, settings.getLastTabIndex());

        titles.getChildAt(1).performClick();
        idle();
        assertTrue(activity.currentFragment instanceof SubjectTwoFragment);
        assertEquals(3000, settings.getCurrentSubject());
        assertEquals(1, settings.getLastTabIndex());

        // the subject two page tells its grids apart by the adapters' item ids: a skill opens its page
        AdapterView<?> skills = (AdapterView<?>) activity.currentFragment.getView().findViewById(R.id.gv_skill);
        skills.performItemClick(null, 0, skills.getAdapter().getItemId(0));
        Intent skill = shadowOf(activity).getNextStartedActivity();
        assertTrue(skill.getComponent().getClassName().endsWith("MyWebView")
                || skill.getComponent().getClassName().endsWith("ExamSkillActivity"));
    }

    @Test
    public void coachTabAndSubjectSwitcherShowOverTheSubjectPage() {
        Tab2View tabs = (Tab2View) activity.findViewById(R.id.tab2_view);
        tabs.check(R.id.button_right);
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.coach_content).getVisibility());
        assertTrue(activity.coachFragment.isVisible());
        tabs.check(R.id.button_left);
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.coach_content).getVisibility());

        // the pull-down behind view opens fully and closes again
        PullRefreshLayout content = (PullRefreshLayout) activity.findViewById(R.id.fragment_content);
        assertTrue(content.getBehindViewHeight() > 0);
        activity.showSubjectSwitcher();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(content.getBehindViewHeight(), (int) content.getChildAt(0).getTranslationY());
        content.resetPosition();
        assertEquals(0, (int) content.getChildAt(0).getTranslationY());
    }

    @Test
    public void headerOpensTheUserCentreAndItsEntries() {
        assertFalse(activity.slidingMenu.isMenuShowing());
        activity.findViewById(R.id.main_header_btn).performClick();
        assertTrue(activity.slidingMenu.isMenuShowing());

        activity.findViewById(R.id.main_user_center_setting).performClick();
        assertEquals(More.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.main_user_center_tiku).performClick();
        assertEquals(SelectCarStyle.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void discoveryTabOpensTheCommunityAndTopNews() {
        activity.bottomToolBar.findViewById(R.id.real_main_discovery).performClick();
        idle();
        assertEquals(View.VISIBLE, activity.mainOtherFragmentContent.getVisibility());

        View topNews = activity.findViewById(R.id.discovery_top_news);
        assertTrue(topNews.isShown());
        topNews.performClick();
        assertEquals(TouTiaoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, activity.findViewById(R.id.top_news_red_point).getVisibility());

        activity.findViewById(R.id.discovery_cheyouquan).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // the car tab shows the car prices module in the same place
        activity.bottomToolBar.findViewById(R.id.real_main_car).performClick();
        idle();
        assertTrue(shows(BitAutoMainFragment.class));

        // the third tab shows the toolbox under its name
        View toolboxTab = activity.bottomToolBar.findViewById(R.id.real_main_club);
        assertEquals("百宝箱", ((TextView) ((ViewGroup) toolboxTab).getChildAt(0)).getText().toString());
        toolboxTab.performClick();
        idle();
        assertTrue(shows(cn.callalin.android.busybox.lib.home.MainFragment.class));
    }

    @Test
    public void signedInUserOpensTheOwnPageFromTheMenuAndItsAvatar() throws Exception {
        AuthUser user = new AuthUser();
        user.setCallalinId("u1001");
        user.setAuthToken("token-u1001");
        user.setNickname("小林");
        user.setAvatar("http://saturn.api.example/images/club1.png");
        AccountManager.getInstance().saveLogin(user);

        activity.findViewById(R.id.main_user_center_account).performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        UserProfileActivity page = Robolectric.buildActivity(UserProfileActivity.class, profile).setup().get();
        idle();
        assertEquals("我的", ((TextView) page.findViewById(cn.callalin.android.user.R.id.user__center_tv)).getText().toString());
        assertEquals("小林", ((TextView) page.findViewById(cn.callalin.android.user.R.id.user_name)).getText().toString());

        page.findViewById(cn.callalin.android.saturn.R.id.my_follow_layout).performClick();
        assertEquals("我关注的人", shadowOf(page).getNextStartedActivity().getStringExtra("__state_name__"));

        // the signed-in user's avatar shows, rounded, and opens the photo viewer
        ImageView avatar = (ImageView) page.findViewById(cn.callalin.android.user.R.id.user_avatar);
        for (int i = 0; i < 50 && !(avatar.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable); i++) {
            Thread.sleep(100);
            idle();
        }
        assertTrue(avatar.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable);
        avatar.performClick();
        Intent photo = shadowOf(page).getNextStartedActivity();
        assertEquals(ShowPhotoActivity.class.getName(), photo.getComponent().getClassName());
        AccountManager.getInstance().logout();
    }

    @Test
    public void signingInShowsTheSyncedSchoolOrNoneWhenTheUserHasNone() {
        TextView school = (TextView) activity.findViewById(R.id.bind_coach_view).findViewById(R.id.tv_title);
        SaturnTestSupport.signIn("u1002", null);
        idle();
        assertEquals("还没有选择驾校", school.getText().toString());
        AccountManager.getInstance().logout();

        UserSettings settings = MyApplication.getInstance().getUserSettings();
        settings.setSchoolName("东方驾校");
        settings.setSchoolId(7);
        SaturnTestSupport.signIn("u1002", null);
        idle();
        assertEquals("东方驾校（待确认）", school.getText().toString());
        AccountManager.getInstance().logout();
    }

    @Test
    public void aPopupMessageInTheDataShowsOverTheMainScreen() throws Exception {
        File data = Files.createTempDirectory("popup").toFile();
        File messages = new File(data, "popup.api.example/api/open/popup/message-list.htm.json");
        messages.getParentFile().mkdirs();
        Files.write(messages.toPath(), "[{\"code\":\"main-tip\",\"type\":\"template1\",\"title\":\"考前冲刺\"}]"
                .getBytes(StandardCharsets.UTF_8));
        ApiServer.stop();
        ApiServer.start(data, 0);
        try {
            // the main screen's check waits five seconds before it asks
            for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
                Thread.sleep(100);
                idle();
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("考前冲刺", ((TextView) dialog.findViewById(cn.callalin.android.core.R.id.title)).getText().toString());
        } finally {
            ApiServer.stop();
            ApiServer.start(ApiServer.sampleDir(), 0);
        }
    }
}
