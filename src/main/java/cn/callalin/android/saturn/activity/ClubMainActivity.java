/*
 * Shows one club's page with three topic lists (new, city, essence) that share one header layout
 * and one fragment container. Each list controller gets its own copy of the header, and the copy
 * whose tab is highlighted belongs to that list. onCreate reads and checks the intent, builds the
 * controllers and navigation bar, queues the club info load, registers broadcast receivers, and
 * then creates the publish menu binder. applyClubData later fills the title, the saved tag list
 * and all three headers. switchTab swaps the visible list by replacing the fragment in
 * R.id.content.
 */
package cn.callalin.android.saturn.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.data.detail.ClubJsonData;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.contact.FetchMoreFragment;
import cn.callalin.android.saturn.controller.ClubTopicController;
import cn.callalin.android.saturn.controller.EssenceTopicController;
import cn.callalin.android.saturn.controller.FetchMoreListController;
import cn.callalin.android.saturn.controller.NewTopicController;
import cn.callalin.android.saturn.db.ClubDb;
import cn.callalin.android.saturn.helper.FailureBroadcastRegistrar;
import cn.callalin.android.saturn.helper.PublishMenuController;
import cn.callalin.android.saturn.helper.ToastHelper;
import cn.callalin.android.saturn.topic.list.TopicListItemView;
import cn.callalin.android.saturn.ui.ClubDescView;
import cn.callalin.android.saturn.ui.NavigationBarLayout;
import cn.callalin.android.saturn.ui.TitlePromptView;

import java.util.List;

/**
 * 车友会页
 */
public class ClubMainActivity extends SaturnBaseActivity implements FetchMoreListController.ControllerCallback<TopicListJsonData, TopicListItemView> {

    private TitlePromptView titlePromptView;
    private BroadcastReceiver broadcastReceiver = new ClubBroadcastReceiver(this);
    private FailureBroadcastRegistrar failureBroadcastUpdater;
    private PublishMenuController clubInfoBinder;

    private EssenceTopicController essenceController;

    private NewTopicController newController;
    private ClubTopicController cityController;

    private NavigationBarLayout navigationBarLayout;

    private ViewGroup newTabHeader;
    private ViewGroup cityTabHeader;
    private ViewGroup essenceTabHeader;
    private int selectedTab = -1;

    /**
     * Read from the intent in parseIntentArgs; it must be positive or the screen closes before any
     * view is built.
     */
    long clubId;
    String clubName;
    ClubJsonData clubData;
    /**
     * Defaults to true when the intent has no "__show_city__" extra, which is the case for start
     * and startWithTab.
     */
    private boolean showCity = true;   //是否显示同城tab

    /**
     * 启动ClubMainActivity
     *
     * @param context  上下文
     * @param clubId   club ID
     * @param clubName club名称
     */
    public static void start(Context context, long clubId, String clubName) {
        // Tab 0 means the "new" list; see the switch in initControllers for how 0, 1 and 2 map to
        // tabs.
        startWithTab(context, clubId, clubName, 0);
    }

    public static void startWithTab(Context context, long clubId, String clubName, int tab) {
        Intent intent = new Intent(context, ClubMainActivity.class);
        intent.putExtra("__club_id__", clubId);
        intent.putExtra("__club_name__", clubName);
        intent.putExtra("__select_tab__", tab);
        // A non-Activity context has no task to start into, so Android needs
        // FLAG_ACTIVITY_NEW_TASK there.
        if (context instanceof Activity) {
            context.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Same as startWithTab, but also passes the showCity flag, which controls whether the city row
     * is shown in the headers.
     */
    public static void startWithCityFlag(Context context, long clubId, String clubName, int tab, boolean showCity) {
        Intent intent = new Intent(context, ClubMainActivity.class);
        intent.putExtra("__club_id__", clubId);
        intent.putExtra("__club_name__", clubName);
        intent.putExtra("__select_tab__", tab);
        intent.putExtra("__show_city__", showCity);
        if (context instanceof Activity) {
            context.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a bad club ID, parseIntentArgs has already called finish, so none of the views,
        // receivers or binder are set up; onDestroy has to cope with that state.
        if (!parseIntentArgs()) {
            return;
        }

        setContentView(R.layout.saturn__club_fragment_classify_bar);
        // Views and controllers must exist before loadClubData, because applyClubData writes into
        // the navigation bar and the three tab headers.
        initViews();

        // 加载club数据
        loadClubData();

        // 注册广播接收器
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.callalin.android.saturn.ACTION_SEND_TOPIC_SUCCESS");
        filter.addAction("cn.callalin.android.saturn_ACTION_TOPIC_DELETED");
        filter.addAction("cn.callalin.android.saturn_ACTION_TOPIC_CHANGED");

        LocalBroadcastManager.getInstance(this)
                .registerReceiver(broadcastReceiver, filter);
        failureBroadcastUpdater = new FailureBroadcastRegistrar(this, titlePromptView);
        failureBroadcastUpdater.register();

        // The binder is used by applyClubInfo right below and by applyClubData, so it is only
        // ready once onCreate gets this far.
        clubInfoBinder = new PublishMenuController(this, navigationBarLayout, 1);
        applyClubInfo();
    }

    private void applyClubInfo() {
        clubInfoBinder.setClubId(clubId);
        clubInfoBinder.setClubName(clubName);
        clubInfoBinder.setShowCity(showCity);
    }

    private boolean parseIntentArgs() {
        // The default of -1 makes a missing extra fail the check below; an explicit 0 fails the
        // same way.
        clubId = getIntent().getLongExtra("__club_id__", -1);
        clubName = getIntent().getStringExtra("__club_name__");
        showCity = getIntent().getBooleanExtra("__show_city__", true);
        if (clubId <= 0) {
            ToastHelper.showToast("非法的版块ID");
            finish();
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        // These are null when onCreate returned early on an invalid club ID, hence the checks.
        if (failureBroadcastUpdater != null) {
            failureBroadcastUpdater.unregister();
        }
        if (newController != null) {
            newController.release();
        }
    }

    private void initViews() {
        initControllers();

        titlePromptView = (TitlePromptView) findViewById(R.id.title_alert_view);
        initNavigationBar(clubName);
    }

    /**
     * Called once per controller, so there are three separate header instances. The tags 1, 4 and
     * 2 on the tab views are the values switchTab later receives to pick a controller.
     */
    private ViewGroup createTabHeader() {
        ViewGroup tabHeader = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.saturn__view_club_header, null);
        TextView newTab = (TextView) tabHeader.findViewById(R.id.tab_new);
        newTab.setTag(1);
        TextView cityTab = (TextView) tabHeader.findViewById(R.id.tab_city);
        cityTab.setTag(4);
        TextView essenceTab = (TextView) tabHeader.findViewById(R.id.tab_jinghua);
        essenceTab.setTag(2);

        bindTabClick(newTab);
        bindTabClick(cityTab);
        bindTabClick(essenceTab);

        return tabHeader;
    }

    private void bindTabClick(TextView tab) {
        tab.setOnClickListener(new ClubTagClickListener(this, tab));
    }

    /**
     * selectedTab starts at -1, so the first call always swaps in a fragment, while repeated
     * clicks on the current tab do nothing. Example: the tag 4 from the city tab picks
     * cityController's fragment, and selectedTab becomes 4.
     */
    final void switchTab(Integer tabTag) {
        if (tabTag != selectedTab) {
            FetchMoreFragment fragment = null;
            if (tabTag == 1) {
                fragment = newController.getHelper();
            } else if (tabTag == 4) {
                fragment = cityController.getHelper();
            } else if (tabTag == 2) {
                fragment = essenceController.getHelper();
            }
            // Resets the fragment's adapter before it is shown again, each time a tab is switched
            // to.
            fragment.resetAdapter();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content, fragment)
                    .commit();

            selectedTab = tabTag;
        }
    }

    private void initControllers() {
        if (essenceController == null) {
            essenceController = new EssenceTopicController(this, clubId);
            essenceController.setTipVisible(false);
            essenceController.setCallback(this);
            // Each controller's own header highlights only its own tab, in colour and with its
            // slider visible. This way the header stays correct as the fragments are swapped.
            essenceTabHeader = createTabHeader();
            ((TextView) essenceTabHeader.findViewById(R.id.tab_jinghua)).setTextColor(Color.parseColor("#18b4ed"));
            essenceTabHeader.findViewById(R.id.slider_jinghua).setVisibility(View.VISIBLE);
            essenceController.getAdapter().addHeaderView(essenceTabHeader);
            essenceController.getAdapter().notifyDataSetChanged();
        }

        if (cityController == null) {
            cityController = new ClubTopicController(this, clubId);
            cityController.setCallback(this);
            cityController.setTipVisible(false);
            cityTabHeader = createTabHeader();
            ((TextView) cityTabHeader.findViewById(R.id.tab_city)).setTextColor(Color.parseColor("#18b4ed"));
            cityTabHeader.findViewById(R.id.slider_city).setVisibility(View.VISIBLE);
            cityController.getAdapter().addHeaderView(cityTabHeader);
            cityController.getAdapter().notifyDataSetChanged();
        }

        if (newController == null) {
            newController = new NewTopicController(this, clubId);
            newController.setCallback(this);
            newController.setTipVisible(false);
            newTabHeader = createTabHeader();
            ((TextView) newTabHeader.findViewById(R.id.tab_new)).setTextColor(Color.parseColor("#18b4ed"));
            newTabHeader.findViewById(R.id.slider_new).setVisibility(View.VISIBLE);
            newController.getAdapter().addHeaderView(newTabHeader);
            newController.getAdapter().notifyDataSetChanged();
        }

        // The intent's tab index (0, 1, 2) differs from the tab tags (1, 4, 2). Example:
        // startWithTab(..., 1) clicks tab_city, whose tag is 4. Any other value falls back to the
        // new tab. The click always goes through newTabHeader's views.
        int tab = getIntent().getIntExtra("__select_tab__", 0);
        switch (tab) {
            case 0:
                newTabHeader.findViewById(R.id.tab_new).performClick();
                break;
            case 1:
                newTabHeader.findViewById(R.id.tab_city).performClick();
                break;
            case 2:
                newTabHeader.findViewById(R.id.tab_jinghua).performClick();
                break;
            default:
                newTabHeader.findViewById(R.id.tab_new).performClick();
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // A new intent can carry a different club. The controllers are not rebuilt because they
        // already exist, but the requested tab is clicked again and the club info is reloaded.
        parseIntentArgs();
        initViews();
        applyClubInfo();
        loadClubData();
    }

    /**
     * 加载club数据
     */
    private void loadClubData() {

        ActivityTracker.execute(new ClubInfoLoader(this));
    }

    /**
     * 显示club基本信息，并绑定click事件
     */
    final void applyClubData(ClubJsonData clubData) {
        // Runs after club info arrives. It refreshes the title and binder name, which were first
        // set from the intent's club name.
        clubInfoBinder.setClubName(clubData.getName());
        // 设置ActionBar
        navigationBarLayout.setTitle(clubData.getName());

        // 保存club数据到DB
        ClubDb.getInstance().saveClubTagList(clubData.getClubId(), clubData.getTagList());

        // The same data goes into all three headers so that each tab's copy matches.
        bindHeader(newTabHeader, clubData);
        bindHeader(cityTabHeader, clubData);
        bindHeader(essenceTabHeader, clubData);
    }

    private void bindHeader(ViewGroup header, ClubJsonData clubData) {
        // 显示club基本信息
        ClubDescView clubDescView = (ClubDescView) header.findViewById(R.id.club_desc_view);
        clubDescView.update(clubData.getIconUrl(), clubData.getName(), clubData.getDesc(),
                clubData.getMemberCount(), clubData.getTopicCount());

        // The city row is shown when the club has no city code, or has the code "0", and showCity
        // is set. It is turned on in all three headers at once and is never hidden again here.
        if ((MiscUtils.isEmpty(clubData.getCityCode()) || (MiscUtils.isNotEmpty(clubData.getCityCode()) && clubData.getCityCode().equalsIgnoreCase("0"))) && showCity) {
            newTabHeader.findViewById(R.id.city_layout).setVisibility(View.VISIBLE);
            cityTabHeader.findViewById(R.id.city_layout).setVisibility(View.VISIBLE);
            essenceTabHeader.findViewById(R.id.city_layout).setVisibility(View.VISIBLE);
        }

        // 绑定club公告
        LinearLayout infosContain = (LinearLayout) header.findViewById(R.id.tieba_main_infos_contain);
        List<ClubJsonData.NoticeJsonData> infos = clubData.getNoticeList();
        // Old notice rows are cleared first so that repeated loads, from onNewIntent or
        // onControllerReady, do not pile up duplicates.
        infosContain.removeAllViews();
        if (MiscUtils.isEmptyCollection(infos)) {
            infosContain.setVisibility(View.GONE);
        } else {
            infosContain.setVisibility(View.VISIBLE);
            for (int i = 0; i < infos.size(); i++) {
                ClubJsonData.NoticeJsonData noticeJsonData = infos.get(i);
                // Each notice gets its own inflated row, and clicks are bound to its title text.
                ViewGroup tagLayout = (ViewGroup) View.inflate(this, R.layout.saturn__club_zhiding_text, null);
                TextView title = (TextView) tagLayout.findViewById(R.id.title);
                title.setText(noticeJsonData.getTitle());
                infosContain.addView(tagLayout);

                title.setOnClickListener(new NoticeClickListener(this, noticeJsonData, clubData));
            }
        }
    }

    /**
     * 设置ActionBar标题
     */
    private void initNavigationBar(String name) {
        navigationBarLayout = (NavigationBarLayout) findViewById(R.id.navigation_bar);
        navigationBarLayout.setDefaultBackImage(
                navigationBarLayout.getLeftPanel(),
                new FinishClickListener(this));
        navigationBarLayout.setTitle(name);

        // 设置ActionBar右侧布局
        navigationBarLayout.setDefaultBackImage(
                navigationBarLayout.getRightPanel(),
                new ActionClickListener(this))
                .setImageResource(R.drawable.saturn__selector_generic_edit_icon);
    }

    /**
     * 点击编辑按钮
     */
    final void onEditClick(View editBackImageView) {
        // Opens the publish menu anchored to the edit icon in the navigation bar's right panel.
        clubInfoBinder.show(editBackImageView);
    }

    @Override
    public String getStatName() {
        return "车友会主页";
    }


    /**
     * Registered as the callback of all three controllers, so each one that reports ready triggers
     * another club data load on top of the one from onCreate.
     */
    @Override
    public void onControllerReady(FetchMoreListController<TopicListJsonData, TopicListItemView> controller) {
        loadClubData();
    }
}
