/*
 * Hosts the app's main screen. onCreate loads the saved settings, creates a private EventBus,
 * registers broadcast receivers, starts services, builds the views and then shows the last-used
 * tab in the fragment_content container. switchTab swaps one of five fragments into that container
 * and records the choice in UserSettings. ActionReceiver reacts to login, logout, school, VIP,
 * prediction and car-style actions by posting bus events and updating fragments and views. A
 * car-style change sets pendingTabReset, so the next onResume returns to tab 0. The static
 * instance field refers to the live activity from onCreate until onDestroy.
 */
package com.zenranix.jiakao.android.main;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.config.BaseActivity;
import cn.callalin.android.core.config.StatNameProvider;
import cn.callalin.android.core.utils.AppInfoUtils;
import cn.callalin.android.core.message_popup.MessageCenter;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.core.utils.StatisticsUtils;
import cn.callalin.android.downloadmanager.gamecenter.GameDownloadManager;
import cn.callalin.android.jupiter.JupiterManager;
import cn.callalin.android.mars.student.manager.helper.CityManager;
import cn.callalin.android.mars.student.manager.helper.EventTracker;
import cn.callalin.android.mars.student.ui.fragment.ApplyFragment;
import cn.callalin.android.mars.student.ui.image.ActivityLauncher;
import cn.callalin.android.mars.student.ui.view.BindCoachView;
import cn.callalin.android.message.activity.MessageIconFragment;
import cn.callalin.android.moon.MoonManager;
import cn.callalin.android.saturn.jiakao.SaturnConfig;
import cn.callalin.android.synchronization.style.CarStyle;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.zenranix.jiakao.android.R;
import com.zenranix.jiakao.android.controller.ExamController;
import com.zenranix.jiakao.android.controller.ExamPredictController;
import com.zenranix.jiakao.android.core.data.SchoolData;
import com.zenranix.jiakao.android.core.ui.common.CircleImageView;
import com.zenranix.jiakao.android.data.MyApplication;
import com.zenranix.jiakao.android.data.UserSettings;
import com.zenranix.jiakao.android.event.common.LoginCanceledEvent;
import com.zenranix.jiakao.android.event.common.LoginEvent;
import com.zenranix.jiakao.android.event.common.LogoutEvent;
import com.zenranix.jiakao.android.event.common.UnregisterSelfEvent;
import com.zenranix.jiakao.android.jupiter.subject.SubjectManager;
import com.zenranix.jiakao.android.localpush.AlarmScheduler;
import com.zenranix.jiakao.android.practice_statistics.PracticeStatisticsManager;
import com.zenranix.jiakao.android.service.KemuChangeMonitorService;
import com.zenranix.jiakao.android.service.VIPRemindService;
import com.zenranix.jiakao.android.ui.BottomToolBar;
import com.zenranix.jiakao.android.utils.AppHelper;
import com.zenranix.jiakao.android.utils.DataUtils;
import com.zenranix.jiakao.android.utils.PublicTestApkUtils;
import com.zenranix.jiakao.android.utils.UserStatusManager;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Random;

/**
 * Receives bottom toolbar clicks through onTabSelected and supplies a statistics name through
 * getStatName; helper listeners created in initView are each given this activity.
 */
public class MainActivity
        extends BaseActivity
        implements StatNameProvider, BottomToolBar.OnBottomToolBarClickListener {

    /*************************View***********************/
    PullRefreshLayout fragmentContent;
    private MainTitleView mainTitleView;
    BottomToolBar bottomToolBar;
    private View headerBtn;
    private Tab2View tab2View;
    BehindView behindView;
    /**
     * Container for the non-subject bottom tabs: onTabSelected hides it for item 3 and fills it
     * through MainFragmentSwitcher for every other item.
     */
    View mainOtherFragmentContent;

    /*************************Fragment***********************/
    SubjectHomeFragment subject1Fragment;
    private SubjectTwoFragment subject2Fragment;
    private SubjectThreeFragment subject3Fragment;
    /**
     * A second SubjectHomeFragment instance; tab 3 gives it a subject id through setSubject, while
     * tab 0 never calls setSubject on its own instance.
     */
    SubjectHomeFragment subject4Fragment;
    private LicenseTipsFragment otherTabFragment;
    ApplyFragment coachFragment;

    /**
     * The fragment most recently placed in fragment_content by switchTab; resetForCarStyleChange
     * compares it by identity with subject1Fragment.
     */
    BaseSubjectFragment currentFragment;

    UserCenterHolder userCenterHolder;

    private UserSettings appConfig;
    /**
     * Row of MainTitleView's subject table, derived from the car type by getSubjectIndex; always 0
     * to 3.
     */
    private int subjectIndex;

    /**
     * Tab restored from settings, clamped in initData to at most 4.
     */
    private int savedTabIndex;
    /**
     * Set when the car style changes and consumed in onResume, which then forces tab 0.
     */
    private boolean pendingTabReset;


    private BindCoachView mainBindView;

    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever this activity is not alive.
     */
    public static MainActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        ActivityTracker.setApplication(MyApplication.getInstance());
        setContentView(R.layout.activity_main);
        // initData must come first: it computes subjectIndex and savedTabIndex for initView and,
        // through init, creates the eventBus that initSlidingMenu hands to the user center holder.
        initData();
        initView();
        // switchTab reads fragmentContent, so it has to run after initView.
        switchTab(savedTabIndex);
        initCoachFragment();
        MessageCenter.getInstance().checkMessageDelayed(this);
    }

    /**
     * Each case creates its fragment lazily and, only if that fragment is not yet added, replaces
     * the content, records currentFragment and writes the page settings. If the fragment is
     * already added, the method returns early and saves nothing. An index outside 0 to 4 matches
     * no case but still reaches the save at the end.
     */
    final void switchTab(int index) {
        switch (index) {
            case 0: {
                if (subject1Fragment == null) {
                    subject1Fragment = new SubjectHomeFragment();
                }
                if (!subject1Fragment.isAdded()) {
                    // The incoming fragment takes over whether the pull-down behind view is
                    // currently enabled.
                    subject1Fragment.setBehindViewEnabled(fragmentContent.isBehindViewEnabled());
                    getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, subject1Fragment).commit();
                    currentFragment = subject1Fragment;

                    // Only tabs 0 and 3 set a subject id and refresh approval; tabs 1, 2 and 4
                    // leave the stored subject id unchanged.
                    appConfig.setHomePage(100);
                    appConfig.setSubjectId(201501041);
                    // For tabs 0 to 3 SaturnConfig.currentSubject is the tab index plus one; tab 4
                    // leaves it as it was.
                    SaturnConfig.currentSubject = 1;

                    refreshApproveState();
                } else {
                    return;
                }
            }
            break;
            case 1: {
                if (subject2Fragment == null) {
                    subject2Fragment = new SubjectTwoFragment();
                }
                if (!subject2Fragment.isAdded()) {
                    subject2Fragment.setBehindViewEnabled(fragmentContent.isBehindViewEnabled());
                    getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, subject2Fragment).commit();
                    currentFragment = subject2Fragment;

                    appConfig.setHomePage(3000);
                    SaturnConfig.currentSubject = 2;
                } else {
                    return;
                }
            }
            break;
            case 2: {
                if (subject3Fragment == null) {
                    subject3Fragment = new SubjectThreeFragment();
                }
                if (!subject3Fragment.isAdded()) {
                    subject3Fragment.setBehindViewEnabled(fragmentContent.isBehindViewEnabled());
                    getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, subject3Fragment).commit();
                    currentFragment = subject3Fragment;

                    appConfig.setHomePage(4000);
                    SaturnConfig.currentSubject = 3;
                } else {
                    return;
                }
            }
            break;
            case 3: {
                if (subject4Fragment == null) {
                    subject4Fragment = new SubjectHomeFragment();
                }
                if (!subject4Fragment.isAdded()) {
                    subject4Fragment.setBehindViewEnabled(fragmentContent.isBehindViewEnabled());
                    getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, subject4Fragment).commit();
                    // This SubjectHomeFragment is told its subject explicitly; the same id is also
                    // saved to settings below.
                    subject4Fragment.setSubject(201501042);
                    currentFragment = subject4Fragment;

                    appConfig.setHomePage(200);
                    appConfig.setSubjectId(201501042);
                    SaturnConfig.currentSubject = 4;

                    refreshApproveState();
                } else {
                    return;
                }
            }
            break;
            case 4: {
                if (otherTabFragment == null) {
                    otherTabFragment = new LicenseTipsFragment();
                }
                if (!otherTabFragment.isAdded()) {
                    otherTabFragment.setBehindViewEnabled(fragmentContent.isBehindViewEnabled());
                    getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, otherTabFragment).commit();
                    currentFragment = otherTabFragment;

                    appConfig.setHomePage(5000);
                } else {
                    return;
                }
            }
            break;
        }

        // Reached only after a replacement or for an unmatched index; persisting it lets initData
        // restore this tab on the next launch.
        appConfig.setLastTabIndex(index);
        appConfig.save();
    }

    /**
     * When the settings say approved, asks AppHelper for a fresh approval; otherwise clears the
     * application's stored approval result.
     */
    private void refreshApproveState() {
        if (appConfig.isApproved()) {
            AppHelper.refreshUserApprove();
        } else {
            MyApplication.getInstance().setApproveResult(null);
        }
    }

    /**
     * Loads settings and derives the tab and subject indexes before init runs.
     */
    private void initData() {
        appConfig = MyApplication.getInstance().getUserSettings();
        savedTabIndex = appConfig.getLastTabIndex();
        // Only the upper bound is clamped, so a stored 7 becomes tab 4.
        if (savedTabIndex > 4) {
            savedTabIndex = 4;
        }
        subjectIndex = getSubjectIndex();
        init();
    }

    /**
     * A bus created per activity rather than the shared default, so only objects handed this
     * instance, such as the user center holder, see its events.
     */
    private EventBus eventBus;

    /**
     * Registers this activity on the bus before anything can post to it. Then it sets up
     * receivers, the one-time question bank and the user status refresh, and starts the services.
     */
    private void init() {
        eventBus = new EventBus();
        eventBus.register(this);
        registerReceivers();

        initFirstLoginQuestion();

        UserStatusManager.refreshUserStatusAsync();

        PublicTestApkUtils.deletePublicTestApk();

        // MoonManager starts only when more than one activity is tracked.
        if (ActivityTracker.getActivityCount() > 1) {
            MoonManager.getInstance().start(new MoonLaunchCallback(this));
        }

        // The return value is unused; the call only makes sure the manager instance exists.
        GameDownloadManager.getInstance();

        startService(new Intent(MainActivity.this, VIPRemindService.class));
        AlarmScheduler.schedule(this);
        startService(new Intent(MainActivity.this, KemuChangeMonitorService.class));
    }

    /**
     * initSlidingMenu runs first because it creates slidingMenu and userCenterHolder, which
     * onResume and onTabSelected use later.
     */
    private void initView() {
        initSlidingMenu();
        initFeedbackButton();

        tab2View = (Tab2View) findViewById(R.id.tab2_view);
        fragmentContent = (PullRefreshLayout) findViewById(R.id.fragment_content);
        mainTitleView = (MainTitleView) findViewById(R.id.main_title_view);
        bottomToolBar = (BottomToolBar) findViewById(R.id.bottom_tool_bar);

        bottomToolBar.setOnBottomToolBarClickListener(this);
        bottomToolBar.initItems();
        bottomToolBar.initBadges();

        // Builds the title row for the current car type and highlights the restored tab.
        mainTitleView.bindSubject(subjectIndex, savedTabIndex);

        behindView = (BehindView) findViewById(R.id.behind_view);
        mainOtherFragmentContent = findViewById(R.id.main_other_fragment_content);

        tab2View.setOnTabClickListener(new CoachTabListener(this));

        fragmentContent.setOnScrollListener(new PullOffsetListener(this));
        fragmentContent.setBehindViewPullListener(new PullVisibilityListener(this));

        mainTitleView.setOnSubjectClickListener(new SubjectClickListener(this));

        headerBtn = findViewById(R.id.main_header_btn);
        headerBtn.setOnClickListener(new HeaderButtonClickListener(this));

        // 消息盒子
        messageBoxFragment = new MessageIconFragment();
        // The message icon fragment is added into its own container rather than replacing
        // anything, so it stays in place while the subject tabs switch.
        getSupportFragmentManager().beginTransaction().add(R.id.main_message_box, messageBoxFragment).commit();
        mainBindView = (BindCoachView) findViewById(R.id.bind_coach_view);
        mainBindView.setActivity(this);

        mainBindView.setOnSchoolChangedListener(new SchoolChangedListener(this));

        behindView.setOnSizeChangedListener(new BehindSizeChangedListener(this));
    }

    /**
     * Maps car type to a title row: 0 to 0, 1 and 2 to 1, 3 to 2, and any other value, negatives
     * included, to 3. For example, car type 2 gives row 1, which shows five titles.
     */
    private int getSubjectIndex() {
        switch (appConfig.getCarType()) {
            case 0:
                return 0;
            case 1:
            case 2:
                return 1;
            case 3:
                return 2;
            default:
                return 3;
        }
    }

    private MessageIconFragment messageBoxFragment;
    SlidingMenu slidingMenu;

    /**
     * Needs eventBus to exist already; it is created in init, which initData calls before
     * initView.
     */
    protected void initSlidingMenu() {
        // 加载侧滑菜单
        slidingMenu = new SlidingMenuController(this).createSlidingMenu();
        slidingMenu.setBackgroundResource(R.color.white);
        View slidingMenuRootView = findViewById(R.id.sliding_menu_root);
        // The same main_header_btn view that initView later stores in headerBtn, cast here to
        // CircleImageView for the holder.
        CircleImageView headerBtn = (CircleImageView) findViewById(R.id.main_header_btn);
        userCenterHolder = new UserCenterHolder(slidingMenuRootView, headerBtn);
        userCenterHolder.bindActivity(this, eventBus);
        userCenterHolder.updateSchoolName();

        // TOUCHMODE_NONE stops a swipe on the content area from opening the menu.
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);

        // 加载侧滑菜单滑动的事件处理
        slidingMenu.setOnOpenedListener(new SelectBaodianOpenListener(this));
    }

    /**
     * 切换车型
     */
    private void resetForCarStyleChange() {
        // The tab switch is deferred to onResume, but the titles are redrawn now with tab 0
        // highlighted.
        pendingTabReset = true;
        subjectIndex = getSubjectIndex();
        mainTitleView.bindSubject(subjectIndex, 0);
        fragmentContent.resetPosition();
        // Only the subject-one fragment is refreshed in place. Any other current tab is replaced
        // when onResume calls switchTab(0).
        if (currentFragment == subject1Fragment) {
            currentFragment.scrollToTop();
            currentFragment.updateDescVisibility();
            currentFragment.onPageReady();
        }
        // Closes an open side menu so the reset content is visible.
        if (slidingMenu.isMenuShowing()) {
            slidingMenu.showContent();
        }
    }

    private BroadcastReceiver actionReceiver;

    /**
     * One ActionReceiver is registered twice: with the context for system and app-wide actions,
     * and with the local broadcast manager for account, VIP, prediction and car-style actions.
     * onDestroy undoes both.
     */
    private void registerReceivers() {
        actionReceiver = new ActionReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        intentFilter.addAction("close_my_self_action_");
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        intentFilter.addAction(Intent.ACTION_INPUT_METHOD_CHANGED);
        intentFilter.addAction("com.zenranix.jiakao.android.core.ACTION_DRIVE_SCHOOL_CHANGED");
        registerReceiver(actionReceiver, intentFilter);

        IntentFilter localFilter = new IntentFilter();
        localFilter.addAction("cn.callalin.android.account.ACTION_LOGINED");
        localFilter.addAction("cn.callalin.android.account.ACTION_LOGOUT");
        localFilter.addAction("cn.callalin.android.account.ACTION_LOGIN_CANCELED");
        localFilter.addAction("cn.callalin.android.account.ACTION_VERIFIED");
        localFilter.addAction("action_get_vip_successful");
        localFilter.addAction("com.jiakao.action.UPDATE_PREDICT");
        localFilter.addAction("com.zenranix,jiakao.android.ACTION.CAR_STYLE_CHANGED");
        ActivityTracker.getLocalBroadcastManager().registerReceiver(actionReceiver, localFilter);
    }

    /**
     * Uses a preference read as -1 by default and then set to 2 as a done marker, so the body runs
     * once. nextInt(15) gives 0 to 14, and r++ turns that into a question bank from 1 to 15. The
     * result is always false, and init ignores it.
     */
    private boolean initFirstLoginQuestion() {
        if (MiscUtils.getPreferenceInt("new_questions_first_login", "20150409", -1) == -1) {
            MiscUtils.setPreferenceInt("new_questions_first_login", "20150409", 2);
            int r = new Random().nextInt(15);
            r++;
            MyApplication.getInstance().getUserSettings().setQuestionBank(r);
        }
        return false;
    }

    boolean skipResume;
    private boolean firstResume = true;

    @Override
    protected void onResume() {
        super.onResume();
        skipResume = false;
        if (firstResume) {
        }

        refreshBottomToolBar();
        userCenterHolder.refresh(false);
        // The flag is cleared before switchTab, so a car-style change causes just one reset.
        if (pendingTabReset) {
            pendingTabReset = false;
            switchTab(0);
        }
        firstResume = false;
        mainBindView.onResume();
    }

    public void refreshBottomToolBar() {
        bottomToolBar.refresh();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        SubjectManager.release();
        if (actionReceiver != null) {
            unregisterReceiver(actionReceiver);
        }
        // Delivered on this thread to onEvent below, which unregisters this activity from the bus.
        eventBus.post(new UnregisterSelfEvent());
        // Removes the local broadcast registration made in registerReceivers.
        ActivityTracker.getLocalBroadcastManager().unregisterReceiver(actionReceiver);
        MyApplication.getInstance().getUserSettings().save();
        ExamController.destroy();
        MainFragmentSwitcher.getInstance().releaseFragments(getSupportFragmentManager());
        mainBindView.onDestroy();
        userCenterHolder.destroy();
        // Cleared before super.onDestroy so the static field no longer refers to this activity.
        instance = null;
        super.onDestroy();
    }


    /**
     * Request code 1 only saves the chosen school. Code 2 also saves it and, if the returned
     * school has a positive id, opens its comment list using the id and name read back from
     * settings.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {//选择驾校
            if (resultCode == Activity.RESULT_OK) {
                AppHelper.saveSchoolFromIntent(data);
            }
        } else if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                AppHelper.saveSchoolFromIntent(data);
                SchoolData schoolData = data.getParcelableExtra("school");
                if (schoolData.schoolId > 0) {
                    UserSettings settings = MyApplication.getInstance().getUserSettings();
                    ActivityLauncher.openCommentList(this, settings.getSchoolId(), settings.getSchoolName());
                }
            }
        }
    }

    /**
     * Rebuilds a SchoolData from the school fields in UserSettings, with the school number turned
     * into a string by concatenation. It passes the result to CityManager and the event tracker,
     * then refreshes the bind-coach view. Called on login.
     */
    private void syncSchoolData() {
        UserSettings settings = MyApplication.getInstance().getUserSettings();
        SchoolData school = new SchoolData(
                settings.getProvinceName()
                , settings.getCityName()
                , settings.getCityCode()
                , settings.getSchoolName()
                , "" + settings.getSchoolNumber()
                , settings.getSchoolId()
        );
        CityManager.saveSchool(school);

        EventTracker.onSchoolChanged(school.schoolId, true);
        // 更新首页关联驾校状态
        mainBindView.refresh();
    }

    /**
     * The feedback button is shown and wired only when the channel is exactly "gongce".
     */
    private void initFeedbackButton() {
        if ("gongce".equals(AppInfoUtils.getChannel())) {
            findViewById(R.id.public_test_feedback_btn).setVisibility(View.VISIBLE);
            findViewById(R.id.public_test_feedback_btn).setOnClickListener(new PublicTestClickListener(this));
        }
    }

    /**
     * Opens the subject switcher by revealing the pull layout's behind view, and logs the event.
     */
    public void showSubjectSwitcher() {
        fragmentContent.showBehindView();
        AppHelper.onEvent("通过点击-科目切换");
    }

    /**
     * Chooses a branch by comparing the action string; both registrations deliver to this one
     * method.
     */
    private class ActionReceiver extends BroadcastReceiver {

        private final String reasonExtraKey = "reason";
        private final String homeKeyValue = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("close_my_self_action_".equals(action)) {
                // A missing close_my_self extra counts as false, so the activity stays open.
                boolean finishAll = intent.getBooleanExtra("close_my_self", false);
                if (finishAll) {
                    finish();
                }
            } else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
                // Connectivity broadcasts arrive on loss as well as gain, so syncing and uploading
                // run only while connected.
                if (MiscUtils.isNetworkConnected()) {
                    DataUtils.syncUserData();
                    DataUtils.syncExamData();
                    PracticeStatisticsManager.getInstance().startUpload();
                }
            } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                String reason = intent.getStringExtra(reasonExtraKey);
                // Only the home-key reason leads to onHomeKeyPressed; all other reasons are
                // ignored.
                if (MiscUtils.isNotEmpty(reason) && homeKeyValue.equals(reason)) {
                    onHomeKeyPressed();
                }
            } else if ("com.zenranix.jiakao.android.core.ACTION_DRIVE_SCHOOL_CHANGED".equals(action)) {
                // The school parcel is read before saving so its name can go straight to the user
                // center holder.
                SchoolData schoolData = intent.getParcelableExtra("school");
                AppHelper.saveSchoolFromIntent(intent);
                userCenterHolder.setSchoolName(schoolData.schoolName);
                mainBindView.refresh();
            } else if ("cn.callalin.android.account.ACTION_LOGINED".equals(action)) {
                // The login event is posted before the user check, so bus subscribers hear it even
                // when getCurrentUser returns null. The approval refresh at the end also runs
                // either way.
                eventBus.post(new LoginEvent());

                AuthUser authUser = AccountManager.getInstance().getCurrentUser();

                if (authUser != null) {
                    syncSchoolData();
                    MyApplication.getInstance().getUserSettings().setNickname(authUser.getNickname());
                    MyApplication.getInstance().getUserSettings().save();

                    JupiterManager.getInstance().uploadAllFeatures(authUser.getAuthToken());

                    DataUtils.syncUserData();
                }
                AppHelper.refreshUserApprove();
            } else if ("cn.callalin.android.account.ACTION_LOGOUT".equals(action)) {
                eventBus.post(new LogoutEvent());
                appConfig.setVip(false);
                appConfig.setApproved(false);
                appConfig.setUserId("");
                appConfig.setUserToken("");
                // Only the two subject-home fragments get a VIP button update here; a null field
                // means that tab was never opened.
                if (subject1Fragment != null) {
                    subject1Fragment.updateVipButton();
                }
                if (subject4Fragment != null) {
                    subject4Fragment.updateVipButton();
                }
            } else if ("cn.callalin.android.account.ACTION_LOGIN_CANCELED".equals(action)) {
                eventBus.post(new LoginCanceledEvent());
            } else if ("action_get_vip_successful".equals(action)) {
                userCenterHolder.updateVipVisibility();
            } else if ("com.jiakao.action.UPDATE_PREDICT".equals(action)) {
                ExamPredictController.PredictType type = (ExamPredictController.PredictType) intent.getSerializableExtra("com.jiakao.extra.PREDICT_TYPE");
                CarStyle carStyle = AppHelper.currentCarStyle();
                KemuStyle kemu = AppHelper.currentKemuStyle();
                // If the type is neither Exam nor Practice, including a missing extra, predict
                // stays 0 and 0 is still passed on. A missing exam score also defaults to 0.
                int predict = 0;
                if (type == ExamPredictController.PredictType.Exam) {
                    int score = intent.getIntExtra("com.jiakao.extra.CURRENT_EXAM_SCORE", 0);
                    predict = ExamPredictController.getInstance().predictByExam(carStyle, kemu, score);
                } else if (type == ExamPredictController.PredictType.Practice) {
                    predict = ExamPredictController.getInstance().predictByPractice(carStyle, kemu);
                }
                applyPredictScore(kemu, predict);
            } else if ("com.zenranix,jiakao.android.ACTION.CAR_STYLE_CHANGED".equals(action)) {
                // Clears approval before the background sync and the title/tab reset, so the new
                // car type starts unapproved.
                appConfig.setApproved(false);
                MyApplication.getInstance().setApproveResult(null);
                loadDataInBackground();
                MainActivity.this.resetForCarStyleChange();
            }
        }
    }

    /**
     * Item 3 returns to the subject screen: it hides the overlay container and re-enables the
     * sliding menu. Any other item shows its fragment there through MainFragmentSwitcher, posts
     * ShowMainViewRunnable after 50 ms and disables sliding.
     */
    @Override
    public void onTabSelected(int itemId) {
        if (itemId == 3) {
            mainOtherFragmentContent.setVisibility(View.GONE);
            slidingMenu.setSlidingEnabled(true);
        } else {
            MainFragmentSwitcher.getInstance().showFragment(getSupportFragmentManager(), R.id.main_other_fragment_content, itemId);
            ActivityTracker.postDelayed(new ShowMainViewRunnable(this), 50L);
            slidingMenu.setSlidingEnabled(false);
        }
    }

    /**
     * Reuses a fragment already registered under the coach_fragment tag, such as one the fragment
     * manager restored after recreation, and adds a new one only when none exists. The page
     * listener is attached in both cases.
     */
    private void initCoachFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag("coach_fragment");
        coachFragment = fragment != null ? (ApplyFragment) fragment : new ApplyFragment();
        coachFragment.setPageChangeListener(new TabPageChangeListener(this));

        if (fragment == null) {
            transaction.add(R.id.coach_content, coachFragment, "coach_fragment");
        }
        transaction.commit();
    }

    /**
     * Kemu 1 and the certificate style share subject1Fragment, and kemu 4 uses subject4Fragment.
     * Other styles are ignored, and so is a fragment that has not been created.
     */
    public void applyPredictScore(KemuStyle kemuStyle, int predict) {
        if (kemuStyle == KemuStyle.KEMU_1 || kemuStyle == KemuStyle.KEMU_CERTIFICATE) {
            if (subject1Fragment != null)
                subject1Fragment.showPredictScore(predict);
        } else if (kemuStyle == KemuStyle.KEMU_4) {
            if (subject4Fragment != null)
                subject4Fragment.showPredictScore(predict);
        }
    }


    private void loadDataInBackground() {
        ActivityTracker.execute(new ApproveSyncRunnable(this));
    }


    @Override
    public String getStatName() {
        return "主界面";
    }

    /**
     * Checks at most two recent tasks and logs the exit event once if any task's base activity
     * belongs to this app's package; break stops a second log. From API 21, getRunningTasks
     * returns only the caller's own tasks.
     */
    public void onHomeKeyPressed() {
        ActivityManager activityManager = (ActivityManager) ActivityTracker.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        /**
         * 获取最近启动的task
         */
        List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(2);
        for (ActivityManager.RunningTaskInfo runningTask : runningTasks) {
            if (ActivityTracker.getContext().getPackageName().equals(runningTask.baseActivity.getPackageName())) {
                StatisticsUtils.onEvent(getApplicationContext(), "按Hone键退出程序", "按Hone键退出程序");
                break;
            }
        }
    }

    /**
     * EventBus calls this because of its onEvent name when UnregisterSelfEvent is posted from
     * onDestroy; after it runs, this activity receives no more bus events.
     */
    public void onEvent(final UnregisterSelfEvent event) {
        eventBus.unregister(this);
    }
}
