package cn.callalin.android.saturn.contact;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.activity.ClubMainActivity;
import cn.callalin.android.saturn.data.club.ClubItemData;
import cn.callalin.android.saturn.db.ClubDb;
import cn.callalin.android.saturn.db.entity.ClubEntity;
import cn.callalin.android.saturn.drag.ClubDragController;
import cn.callalin.android.saturn.drag.gesture.DragController;
import cn.callalin.android.saturn.drag.gesture.DragItem;
import cn.callalin.android.saturn.helper.ToastHelper;
import cn.callalin.android.saturn.mainpages.clublist.ClubListContainer;
import cn.callalin.android.saturn.mainpages.clublist.ClubListLoader;
import cn.callalin.android.saturn.mainpages.clublist.ClubTableContainer;
import cn.callalin.android.saturn.data.UnreadMessageStore;
import cn.callalin.android.saturn.helper.TimeFormatter;
import cn.callalin.android.saturn.ui.NavigationBarLayout;
import cn.callalin.android.saturn.ui.PageAlertView;

import java.util.ArrayList;
import java.util.List;

/**
 * Club page with a drag-sortable table of the user's clubs. Loaded clubs are saved to ClubDb with
 * their order.
 */
public class MyClubFragment extends DragController<ClubItemData> implements View.OnClickListener, ClubListLoader.ClubListCallback {

    private View loadingView;

    private LocalBroadcastManager localBroadcastManager;
    private BroadcastReceiver receiver = new MyClubReceiver(this);

    /**
     * Read from UnreadMessageStore in onInitView; when false, the table is first filled from the
     * database.
     */
    private boolean hasCachedClubs;
    private ClubDragController dragController;

    /**
     * Joining clears all unread marks.
     */
    void onJoinChelunhui() {
        UnreadMessageStore.clearUnread();
    }

    void onQuitChelunhui() {
    }

    void onCreatingRefresh() {

    }

    void onTabCurrentClick() {

    }

    private void loadClubsFromDb() {
        clubCategoryAdapter.loadClubs();

        List<ClubEntity> clubList = ClubDb.getInstance().getClubList();
        if (MiscUtils.isNotEmptyCollection(clubList)) {
            List<ClubItemData> list = new ArrayList<>();
            for (ClubEntity entity : clubList) {
                ClubItemData clubItemData = new ClubItemData();
                list.add(clubItemData);
                clubItemData.setName(entity.getName());
                clubItemData.setClubId(entity.getClubId());
                clubItemData.setLastPostTime(entity.getLastPostTime());
                clubItemData.setTodayTopicCount(entity.getTodayTopicCount());
            }
            dragController.setList(list);
        }
    }

    @Override
    protected void onItemChanged(int pos, Object type) {

    }

    /**
     * The badge is hidden at once and the club marked read before the club page opens.
     */
    @Override
    protected void onItemClicked(int pos, View view) {
        view.findViewById(R.id.chelunhui_badge).setVisibility(View.GONE);
        ClubItemData clubData = dragController.getList().get(pos);
        UnreadMessageStore.markRead(clubData.getClubId());
        ClubMainActivity.start(getActivity(), clubData.getClubId(), clubData.getName());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.saturn__main_frag_club;
    }

    @Override
    protected void refreshBadges(int start, int end) {
        // The ids are one comma-separated string. Null or empty means no badges to refresh.
        String ids = UnreadMessageStore.getClubIds();
        if (MiscUtils.isNotEmpty(ids)) {
            String[] split = ids.split(",");
            handleCategoryIds(split, start, end);
        }
    }

    private void handleCategoryIds(String[] arrays, int start, int end) {
    }

    @Override
    protected void applySelectedStyle(View view) {
        View bg = view.findViewById(R.id.bg);
        bg.setBackgroundResource(R.drawable.saturn__shape_c1c1c1_rounded_bg);
    }

    @Override
    protected View createDragView() {
        return View.inflate(getActivity(), R.layout.saturn__drag_myclub_window_view, null);
    }

    @Override
    protected void applyNormalStyle(View view) {
        view.findViewById(R.id.bg).setBackgroundResource(R.drawable.saturn__myclub_normal_bg);
        view.findViewById(R.id.layout_bg).setBackgroundResource(R.drawable.saturn__myclub_frame_normal);
    }

    /**
     * Order matters: the loader and dragController must exist before loadClubsFromDb(), and
     * initViews() sets loadingView before it is shown.
     */
    @Override
    protected void onInitView() {
        clubCategoryAdapter = new ClubListLoader(this, 1);

        hasCachedClubs = UnreadMessageStore.isCached();

        dragTableLayout.setup(columnCount, 40, 10, 15);
        dragController = new ClubDragController(this);
        dragTableLayout.setController(dragController);

        initNavigationBar();
        initViews();
        registerChelunhuiReceiver();

        loadingView.setVisibility(View.VISIBLE);
        if (!hasCachedClubs) {
            loadClubsFromDb();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that registerChelunhuiReceiver() added in onInitView.
        localBroadcastManager.unregisterReceiver(receiver);
    }

    /**
     * These action strings must match the ones MyClubReceiver checks.
     */
    private void registerChelunhuiReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_creating_chelunhui_refresh");
        intentFilter.addAction("join_chelunhui");
        intentFilter.addAction("quit_chelunhui");
        intentFilter.addAction("action_tab_current_click");
        localBroadcastManager.registerReceiver(receiver, intentFilter);
    }

    private NavigationBarLayout navigationBar;
    private TextView categoryButton;

    private void initNavigationBar() {
        navigationBar = (NavigationBarLayout) view.findViewById(R.id.navigation_bar);
        navigationBar.setTitle("车友会");

        categoryButton = navigationBar.setDefaultText(navigationBar.getLeftPanel(), new MyClubCategoryClickListener(this));
        categoryButton.setText("分类");

        TextView createButton = navigationBar.setDefaultText(navigationBar.getRightPanel(), new MyClubCreateClickListener(this));
        createButton.setText("创建");
    }

    private PageAlertView alertView;

    private TableLayout recommTable;
    private ClubTableContainer recommAdapter;

    private LinearLayout recommLayout;
    private LinearLayout myCreatingLayout;
    private LinearLayout myCreatingList;
    private ClubListContainer myCreatingAdapter;

    private View searchButton;
    private View forumRankingButton;
    private View userRankingButton;

    private FrameLayout dragTableParent;

    private View enterForumCategoryView;
    private ClubListLoader clubCategoryAdapter;

    private void initViews() {
        loadingView = this.view.findViewById(R.id.loading_view);

        alertView = (PageAlertView) view.findViewById(R.id.alert);

        recommTable = (TableLayout) view.findViewById(R.id.recommTableLayout);
        recommAdapter = new ClubTableContainer(getActivity(), recommTable);

        recommLayout = (LinearLayout) view.findViewById(R.id.recomm_layout);
        myCreatingLayout = (LinearLayout) view.findViewById(R.id.my_creating_layout);
        myCreatingList = (LinearLayout) view.findViewById(R.id.myCreatingList);
        myCreatingAdapter = new ClubListContainer(getActivity(), myCreatingList);

        searchButton = view.findViewById(R.id.searchBtn);
        TextView searchHint = (TextView) searchButton.findViewById(R.id.search_hint);
        searchHint.setHint("搜索车友会、话题");
        searchButton.setOnClickListener(this);

        forumRankingButton = view.findViewById(R.id.forum_ranking_btn);
        forumRankingButton.setOnClickListener(this);

        userRankingButton = view.findViewById(R.id.user_ranking_btn);
        userRankingButton.setOnClickListener(this);

        dragTableParent = (FrameLayout) view.findViewById(R.id.dragTableLayout_parent);

        enterForumCategoryView = view.findViewById(R.id.enter_forum_category);
        enterForumCategoryView.setOnClickListener(this);
    }

    /**
     * The drag window is the cell size plus cellPadding on every side. For example, a 200px cell
     * with padding 5 gives 210px.
     */
    @Override
    protected void bindDragView(View inflate, DragItem<ClubItemData> model, WindowManager.LayoutParams localParams) {
        layoutParams.width = model.getView().getWidth() + cellPadding * 2;
        layoutParams.height = dragTableLayout.getCellHeight() + cellPadding * 2;

        ClubItemData data = model.getData();
        // 论坛名字
        TextView textView = (TextView) inflate.findViewById(R.id.forum_name);
        textView.setText(data.getName());

        // 今天话题数
        TextView countView = (TextView) inflate.findViewById(R.id.allPosts);

        // 车轮会上次未读数
        View badge = inflate.findViewById(R.id.chelunhui_badge);
        long lastReadTime = UnreadMessageStore.getLastReadTime(data.getClubId());
        // The badge shows only when a post is newer than the last read; equal times hide it.
        if (lastReadTime < data.getLastPostTime()) {
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setVisibility(View.GONE);
        }

        // 话题数背景
        ImageView bgView = (ImageView) inflate.findViewById(R.id.allPosts_bg);
        // Up to 100 topics today uses the green background, so 100 is green and 101 is blue.
        if (data.getTodayTopicCount() <= 100) {
            bgView.setImageResource(R.drawable.saturn__myclub_topics_green_bg);
        } else {
            bgView.setImageResource(R.drawable.saturn__myclub_topics_blue_bg);
        }

        countView.setText(TimeFormatter.formatCountWithUnit(data.getTodayTopicCount()));
    }

    @Override
    public void onClick(View v) {
        if (v == searchButton) {
            ToastHelper.showToast("搜索暂未实现");
        } else if (v == forumRankingButton) {
            ToastHelper.showToast("车友会排行榜暂未实现");
        } else if (v == userRankingButton) {
            ToastHelper.showToast("车友排行榜暂未实现");
        }
    }

    @Override
    public void onClubsLoaded(List<ClubItemData> clubList) {
        dragController.setList(clubList);
        loadingView.setVisibility(View.GONE);

        List<ClubEntity> entities = new ArrayList<>();
        // Order in the database follows list position, starting at 0. For example, the third club
        // gets 2.
        int displayOrder = 0;
        for (ClubItemData data : clubList) {
            ClubEntity entity = new ClubEntity();
            entities.add(entity);
            entity.setClubId(data.getClubId());
            entity.setDisplayOrder(displayOrder++);
            entity.setName(data.getName());
            entity.setLastPostTime(data.getLastPostTime());
            entity.setTodayTopicCount(data.getTodayTopicCount());
        }

        ClubDb.getInstance().saveClubList(entities);
    }

    @Override
    public void onLoadError(int page, int errorCode, String errorMessage) {
        if (MiscUtils.isNotEmptyCollection(dragController.getList())) {
            ToastHelper.showToast("网络不给力兮");
        }

        loadingView.setVisibility(View.GONE);
    }

}
