/*
 * Shows one topic with its comment list, paged and sortable, plus a bottom bar for reply, zan,
 * favor and share. onCreate reads the intent extras, builds the navigation bar, list, header frame
 * and footer, then asks TopicReplyPager to load the first page. The pager answers through
 * onDetailLoaded, onCommentPageLoaded, onCommentListLoaded or onLoadError, which fill the adapter
 * and the header. topicData, adapter, headerView and detailLoader are package-visible, so the
 * receivers and listener classes in this package read and change them. topicData stays null until
 * the first detail load; the favor and more buttons stay disabled and the bottom bar invisible
 * until then.
 */
package cn.callalin.android.saturn.topic.detail;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.ui.DialogHelper;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.LoginHelper;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.activity.SaturnBaseActivity;
import cn.callalin.android.saturn.api.data.detail.TopicDetailJsonData;
import cn.callalin.android.saturn.api.data.list.CommentListJsonData;
import cn.callalin.android.saturn.controller.FetchMoreListController;
import cn.callalin.android.saturn.controller.TopicReplyPager;
import cn.callalin.android.saturn.helper.Analytics;
import cn.callalin.android.saturn.helper.FailureBroadcastRegistrar;
import cn.callalin.android.saturn.helper.ListFooterController;
import cn.callalin.android.saturn.helper.LoadingController;
import cn.callalin.android.saturn.helper.TopicFlags;
import cn.callalin.android.saturn.helper.ToastHelper;
import cn.callalin.android.saturn.listener.CommentListener;
import cn.callalin.android.saturn.manager.ManagerUtils;
import cn.callalin.android.saturn.topic.data.TopicCommentBaseView;
import cn.callalin.android.saturn.topic.data.TopicDetailAdapter;
import cn.callalin.android.saturn.topic.reply.ReplyLauncher;
import cn.callalin.android.saturn.topic.view.TopicTitleView;
import cn.callalin.android.saturn.ui.LoadingDataTipsView;
import cn.callalin.android.saturn.ui.NavigationBarLayout;
import cn.callalin.android.saturn.ui.PagingDialog;
import cn.callalin.android.saturn.ui.SaturnPullToRefreshListView;
import cn.callalin.android.saturn.ui.TitlePromptView;
import cn.callalin.android.saturn.ui.TopicDetailMoreWindow;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class TopicDetailActivity extends SaturnBaseActivity implements View.OnClickListener, CommentListener, ListFooterController.LoadMoreListener, TopicCommentBaseView.TopicDataListener, TopicTitleView.ShareCallback, PagingDialog.PageChangedListener {

    long topicId;
    /**
     * Null until onDetailLoaded; each first-page load replaces it, and TopicDetailReceiver changes
     * it in place on topic-changed and favor broadcasts.
     */
    TopicDetailJsonData topicData;
    private ListFooterController commentController;
    /**
     * Comment id of the last item in the most recent page; onLoadMore hands it to loadCommentAt as
     * the paging anchor.
     */
    private long limitId;

    // 外部跳转过来的评论ID
    private long commentId;
    /**
     * Compared with the loaded topic's club to set the header's shouldFinish flag; 0 when the
     * launch gave no club.
     */
    private long fromClubId;
    /**
     * Chooses how load errors look: after any detail load a LoadingController failure, before it
     * the full-screen retry tips.
     */
    private boolean dataLoaded;
    /**
     * Lets refreshHeader show the kemu view in one header only, although it rebuilds the header on
     * every load and topic change.
     */
    private boolean kemuShown;

    private ImageView favorButton;
    // 是否是推送来的消息
    boolean fromPush;
    SaturnPullToRefreshListView listView;
    TopicDetailAdapter adapter;
    private ImageView moreButton;
    TopicDetailMoreWindow moreWindow;
    private LocalBroadcastManager broadcastManager;
    /**
     * Both receivers hold this activity and reach into its package-visible fields.
     */
    private BroadcastReceiver broadcastReceiver = new TopicDetailReceiver(this);
    private BroadcastReceiver zanReceiver = new ZanStateReceiver(this);
    private TextView replyInput;
    /**
     * refreshHeader swaps in a new instance each time, so code must read this field afresh rather
     * than keep an old reference.
     */
    TopicKemuFrame headerView;
    TopicReplyPager detailLoader;
    private FailureBroadcastRegistrar zanHelper;
    ImageView zanIcon;
    private PagingDialog pagingDialog;
    private TitlePromptView titleAlertView;
    LoadingDataTipsView loadingDataTipsView;
    private View sendView;
    private NavigationBarLayout navigationBarLayout;
    private FetchMoreListController.ListFooterView footerView;
    private View wxShareView;
    /**
     * Read from the "__show_kemu__" extra, false by default.
     */
    private boolean showKemu;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saturn__activity_topic_detail);
        fromPush = MiscUtils.isEqual("push", getIntent().getStringExtra("_from_type__")) || getIntent().getAction() != null;
        // Sets up views and starts loading; on an invalid topic id it only toasts and finishes,
        // leaving the views unset.
        initOther();
        registerReceivers();
        // Built after initOther because it needs titleAlertView, which initOther looks up.
        zanHelper = new FailureBroadcastRegistrar(this, titleAlertView);
        zanHelper.register();

        IntentFilter zanIntentfilter = new IntentFilter();
        zanIntentfilter.addAction("cn.callalin.android.saturn.ACTION_ZAN_START");
        zanIntentfilter.addAction("cn.callalin.android.saturn.ACTION_ZAN_CLICK_FAIL");
        zanIntentfilter.addAction("cn.callalin.android.saturn.ACTION_ZAN_CLICK_SUCCESS");
        // Registered with ActivityTracker's manager, not broadcastManager; onDestroy unregisters
        // it from the same manager.
        ActivityTracker.getLocalBroadcastManager().registerReceiver(zanReceiver, zanIntentfilter);

    }

    /**
     * Hides the bottom reply bar for locked topics; needs topicData to be loaded.
     */
    final void updateSendViewVisibility() {
        if (topicData.isLocked()) {
            sendView.setVisibility(View.GONE);
        } else {
            sendView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends only the topic and club ids; the comment id, push and kemu extras keep their defaults.
     */
    public static void launch(Activity activity, long topicId, long fromClubId) {
        Intent intent = new Intent(activity, TopicDetailActivity.class);
        intent.putExtra("__topic_id__", topicId);
        intent.putExtra("__from_club_id__", fromClubId);
        activity.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        MiscUtils.restartApp(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each receiver is removed from the manager it was registered with; the header web view is
        // destroyed last.
        broadcastManager.unregisterReceiver(broadcastReceiver);
        zanHelper.unregister();
        ActivityTracker.getLocalBroadcastManager().unregisterReceiver(zanReceiver);
        destroyWebView();
    }

    /**
     * In descending order the new comment goes on top and the list scrolls to the header;
     * otherwise it is appended, marked temp, and the list scrolls to the footer. The scroll is
     * posted 50 ms later, so it runs after the notifyDataSetChanged below.
     */
    final void addNewComment(CommentListJsonData data) {
        if (detailLoader.isDesc()) {
            adapter.getDataList().add(0, data);
            ActivityTracker.postDelayed(new HeaderScrollRunnable(this), 50L);
        } else {
            // The temp mark lets onCommentListLoaded drop this local copy before appending the
            // next fetched page.
            data.setTemp(true);
            adapter.getDataList().add(data);
            ActivityTracker.postDelayed(new FooterScrollRunnable(this), 50L);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Action strings must match the senders exactly, including the underscore form used by the two
     * topic actions.
     */
    private void registerReceivers() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.callalin.android.saturn.ACTION_SEND_REPLY_SUCCESS");
        intentFilter.addAction("cn.callalin.android.saturn_ACTION_TOPIC_DELETED");
        intentFilter.addAction("cn.callalin.android.saturn_ACTION_TOPIC_CHANGED");
        intentFilter.addAction("cn.callalin.android.saturn.ACTION_COMMENT_DELETED");
        intentFilter.addAction("cn.callalin.android.saturn.ACTION_FAVOR");
        intentFilter.addAction("cn.callalin.android.saturn.ACTION_FAVOR_REMOVE");
        // Kept in a field so onDestroy can unregister from the same instance.
        broadcastManager = LocalBroadcastManager.getInstance(this);
        broadcastManager.registerReceiver(broadcastReceiver, intentFilter);
    }

    private void initOther() {
        topicId = getIntent().getLongExtra("__topic_id__", -1);
        // A missing extra yields -1, so a missing or non-positive id shows a toast and closes the
        // screen.
        if (topicId <= 0) {
            ToastHelper.showToast("当前帖子ID非法:" + topicId);
            finish();
        } else {
            commentId = getIntent().getLongExtra("_comment_id__", 0L);
            fromClubId = getIntent().getLongExtra("__from_club_id__", 0L);
            // The pager calls back into this activity with results.
            detailLoader = new TopicReplyPager(topicId, commentId, this);
            this.loadingDataTipsView = (LoadingDataTipsView) findViewById(R.id.no_data_tip);
            this.titleAlertView = (TitlePromptView) findViewById(R.id.title_alert_view);
            showKemu = getIntent().getBooleanExtra("__show_kemu__", false);
            // Order matters: the navigation bar creates moreButton, which initBottomViews
            // disables, and initListView creates the adapter and footer view that
            // ListFooterController needs.
            initNavigationBar();
            initListView();
            initBottomViews();
            commentController = new ListFooterController(listView.getRefreshableView(), adapter, footerView, this);
            loadData();
        }
    }

    private void initBottomViews() {
        // 底部输入框
        sendView = findViewById(R.id.send_view);
        zanIcon = (ImageView) findViewById(R.id.zan_icon_iv);
        replyInput = (TextView) findViewById(R.id.send_input_et);
        replyInput.setOnClickListener(this);
        zanIcon.setOnClickListener(this);
        // INVISIBLE keeps the bar's space in the layout; onDetailLoaded makes it visible.
        sendView.setVisibility(View.INVISIBLE);

        // 收藏
        findViewById(R.id.saturn__detail_favor_ll).setOnClickListener(this);
        favorButton = (ImageView) findViewById(R.id.saturn__detail_favor);
        favorButton.setOnClickListener(this);
        // The favor controls and the more button stay disabled until onDetailLoaded, since their
        // handlers read topicData.
        favorButton.setClickable(false);

        // share
        View view = findViewById(R.id.saturn__detail_share);
        view.setClickable(true);
        view.setOnClickListener(this);

        favorButton.setEnabled(false);
        moreButton.setEnabled(false);
    }

    /**
     * Used for the first load and by ReloadClickListener for retries.
     */
    final void loadData() {
        detailLoader.loadFirstPage(fromPush);
    }

    private void initListView() {

        this.wxShareView = findViewById(R.id.click_share_wx);
        this.wxShareView.setOnClickListener(new TopicBottomClickListener(this));

        listView = (SaturnPullToRefreshListView) findViewById(R.id.tieba_single_listview);
        // Hidden until the first detail load shows it.
        listView.setVisibility(View.INVISIBLE);
        // Placeholder header; refreshHeader replaces it on each detail load.
        headerView = new TopicKemuFrame(this);
        headerView.setKemuViewVisible(showKemu);

        footerView = new FetchMoreListController.ListFooterView(this);

        adapter = new TopicDetailAdapter(this, this);
        adapter.addHeaderView(headerView);
        adapter.addFooterView(footerView);
        listView.setAdapter(adapter);
        // Pull-to-refresh goes through PullRefreshListener.
        listView.setOnRefreshListener(new PullRefreshListener(this));
    }

    /**
     * Does nothing when any link of the header, frame, extra view or web view chain is null, as
     * for topics without a web view.
     */
    final void reloadWebView() {
        if (headerView != null && headerView.getTopicViewFrame() != null && headerView.getTopicViewFrame().getExtraView() != null && headerView.getTopicViewFrame().getExtraView().getSuperWebView() != null) {
            headerView.getTopicViewFrame().getExtraView().getSuperWebView().reload();
        }
    }

    private void destroyWebView() {
        if (headerView != null && headerView.getTopicViewFrame() != null && headerView.getTopicViewFrame().getExtraView() != null && headerView.getTopicViewFrame().getExtraView().getSuperWebView() != null) {
            headerView.getTopicViewFrame().getExtraView().getSuperWebView().destroy();
        }
    }

    private void initNavigationBar() {
        // The click time and count live outside EasterEggClickListener, so they persist across its
        // click events.
        final AtomicLong clickTime = new AtomicLong();
        final AtomicInteger clickCount = new AtomicInteger();
        this.navigationBarLayout = (NavigationBarLayout) findViewById(R.id.navigation_bar);
        this.navigationBarLayout.setOnClickListener(new EasterEggClickListener(this, clickTime, clickCount));
        this.navigationBarLayout.setDefaultBackImage(navigationBarLayout.getLeftPanel(), new MiscClickListener(this));
        // Empty title text.
        View titleContent = navigationBarLayout.createTextView("",
                getResources().getColor(R.color.core__title_bar_text_color));
        navigationBarLayout.getCenterPanel().addView(titleContent);
        ImageView moreButton = createMoreIcon();
        moreButton.setImageResource(R.drawable.saturn__selector_forum_single_menu);
        moreButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        moreButton.setTag("more");
        navigationBarLayout.getRightPanel().addView(moreButton);
        moreButton.setOnClickListener(this);
        // Kept so onClick can match clicks by identity.
        this.moreButton = moreButton;
    }


    private ImageView createMoreIcon() {
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.CENTER);
        return image;
    }

    /**
     * Created on first use and reused; its listener is this activity, so page picks arrive at
     * onPageChanged.
     */
    final PagingDialog getPagingDialog() {
        if (pagingDialog == null) {
            pagingDialog = new PagingDialog(this);
            pagingDialog.setPageChangedListener(this);
        }
        return pagingDialog;
    }

    @Override
    public String getStatName() {
        return "";
    }

    /**
     * Dispatches by view identity or id; the first match returns.
     */
    @Override
    public void onClick(View v) {
        if (v == moreButton) {
            // 点击右上角更多菜单
            Analytics.onEvent("帖子详情-点击右上角更多");
            createMoreWindow().showAsDropDown(navigationBarLayout, 0, 0);
            return;
        }
        if (v == replyInput) {
            // 点击底部回复输入框
            Analytics.onEvent("帖子详情-点击下方回复");
            // Opens the reply screen only when no login is needed; 1982 is the request code
            // onActivityResult checks.
            if (!LoginHelper.needLogin(""))
                ReplyLauncher.launch("", topicId, topicData.getType(), 1982);
            return;
        }
        if (v == zanIcon) {
            headerView.doZan();
            return;
        }
        if (v.getId() == R.id.saturn__detail_favor_ll || v == favorButton) {
            // isFavorable true means the topic is not yet favored, so the tap adds it; otherwise
            // it removes it. The receiver flips the flag when the favor broadcast arrives.
            if (topicData.isFavorable()) {
                ManagerUtils.doFavor(topicId);
            } else {
                ManagerUtils.doRemoveFavor(topicId, this, null, null, null);
            }
            return;
        }
        if (v.getId() == R.id.saturn__detail_share) {
            doShare();
            return;
        }
    }

    @Override
    public void doShare() {
        shareDetail(false);
    }

    /**
     * Does nothing before topicData is loaded. The first image's url, if any, goes with the share;
     * web-view topics share the page's inner text and only toast while it is still null.
     */
    final void shareDetail(boolean isWeixinSquare) {
        if (topicData != null) {
            String url = null;
            if (MiscUtils.isNotEmpty(topicData.getImageList())) {
                url = topicData.getImageList().get(0).getList().getUrl();
            }

            if (TopicFlags.isWebViewType(topicData.getType())) {
                String innerText = headerView.getTopicViewFrame().getExtraView().getSuperWebView().getInnerText();
                if (innerText != null) {
                    if (isWeixinSquare)
                        headerView.getTopicViewFrame().doShareTopicDetailWx(topicData.getWebId(), topicData.getTitle(), innerText, url);
                    else
                        headerView.getTopicViewFrame().doShareTopicDetail(topicData.getWebId(), topicData.getTitle(), innerText, url);
                } else {
                    DialogHelper.showToast("内容还未加载完成，请耐心等待。");
                }
            } else {
                String content = topicData.getContent();
                if (isWeixinSquare)
                    headerView.getTopicViewFrame().doShareTopicDetailWx(topicData.getWebId(), topicData.getTitle(), content, url);
                else
                    headerView.getTopicViewFrame().doShareTopicDetail(topicData.getWebId(), topicData.getTitle(), content, url);
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled reply with data puts the draft text back in the input; a successful one
        // clears it.
        if (requestCode == 1982) {
            if (resultCode == Activity.RESULT_CANCELED && data != null) {
                // 草稿箱
                CharSequence charSequence = data.getCharSequenceExtra("data");
                replyInput.setText(charSequence);
            } else if (resultCode == Activity.RESULT_OK) {
                // 回复成功
                replyInput.setText("");
            }
        }
    }

    /**
     * Built anew on each tap, from the current topicData and the pager's author-only and
     * descending flags.
     */
    private TopicDetailMoreWindow createMoreWindow() {
        moreWindow = new TopicDetailMoreWindow(this, topicData, detailLoader.isOnlyAuthor(), detailLoader.isDesc());
        moreWindow.setOptionSelectedListener(new MoreOptionListener(this));
        return moreWindow;
    }

    @Override
    public void onDetailLoaded(TopicDetailJsonData topicDetail, List<CommentListJsonData> commentList, boolean result, int totalPage) {
        this.dataLoaded = true;
        this.loadingDataTipsView.hide();

        // A total of 0 or less keeps the pager's previous total.
        if (totalPage > 0) {
            detailLoader.setTotalPage(totalPage);
        }

        topicData = topicDetail;
        favorButton.setEnabled(true);
        moreButton.setEnabled(true);
        adapter.setTopicLocked(topicData.isLocked());

        // With an empty page limitId keeps its old value.
        if (MiscUtils.isNotEmpty(commentList)) {
            limitId = commentList.get(commentList.size() - 1).getCommentId();
        }

        // shouldFinish is true only when the topic's club equals fromClubId.
        headerView.setShouldFinish(topicData.getClubId() == fromClubId);
        refreshHeader(topicDetail, this);

        // Selected means the user has already zanned or favored the topic.
        zanIcon.setSelected(!topicData.isZanable());
        favorButton.setSelected(!topicData.isFavorable());
        listView.onRefreshComplete();
        listView.setVisibility(View.VISIBLE);
        sendView.setVisibility(View.VISIBLE);
        // Replaces the whole comment list, dropping any temp comment added earlier.
        adapter.getDataList().clear();
        adapter.getDataList().addAll(commentList);
        adapter.notifyDataSetChanged();
        // Runs after the bar was made visible above, so locked topics end with it hidden.
        updateSendViewVisibility();
        Analytics.onListLoaded(commentController, commentList, result);
        // Looks for the target comment in this page; if found at index 3, the list selects
        // position 5. Setting -1 afterwards stops later reloads from jumping again.
        if (commentId > 0) {
            // 未找到对应评论时为 -1
            int count = -1;
            if (MiscUtils.isNotEmpty(commentList)) {
                for (int i = 0; i < commentList.size(); ++i) {
                    if (commentList.get(i).getCommentId() == commentId) {
                        count = i;
                        break;
                    }
                }
            }

            if (count != -1) {
                listView.getRefreshableView().setSelection(count + 2);
            }

            commentId = -1L;
        }
    }

    /**
     * Removes the old header and adds a newly built one instead of rebinding it; the kemu view
     * appears only in the first header built while showKemu is true.
     */
    final void refreshHeader(TopicDetailJsonData topicData, Context context) {
        if (headerView != null) {
            adapter.removeHeaderView(headerView);
        }
        headerView = new TopicKemuFrame(context);
        if (showKemu && !kemuShown) {
            headerView.setKemuViewVisible(true);
            kemuShown = true;
        } else {
            headerView.setKemuViewVisible(false);
        }
        adapter.addHeaderView(headerView);
        headerView.bindData(topicData, this);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCommentPageLoaded(List<CommentListJsonData> commentList, boolean hasMore, int totalPage) {
        this.loadingDataTipsView.hide();
        if (totalPage > 0) {
            detailLoader.setTotalPage(totalPage);
        }

        // A current page of 0 is normalized to 1.
        if (detailLoader.getCurrentPage() == 0) {
            detailLoader.setCurrentPage(1);
        }

        // Page jumps replace the list; an empty page leaves it empty and keeps limitId.
        adapter.getDataList().clear();

        if (MiscUtils.isNotEmpty(commentList)) {
            limitId = commentList.get(commentList.size() - 1).getCommentId();
            adapter.getDataList().addAll(commentList);
        }

        adapter.notifyDataSetChanged();
        Analytics.onListLoaded(commentController, commentList, hasMore);
    }

    @Override
    public void onCommentListLoaded(List<CommentListJsonData> commentList, boolean hasMore, int totalPage) {
        this.loadingDataTipsView.hide();
        if (totalPage > 0) {
            detailLoader.setTotalPage(totalPage);
        }

        if (MiscUtils.isNotEmpty(commentList)) {
            List<CommentListJsonData> list = adapter.getDataList();
            int i = 0;
            while (i < list.size()) {
                if (list.get(i).isTemp()) {
                    list.remove(i);
                    break;
                }
                i++;
            }

            limitId = commentList.get(commentList.size() - 1).getCommentId();
            adapter.getDataList().addAll(commentList);
            adapter.notifyDataSetChanged();
        }

        Analytics.onListLoaded(commentController, commentList, hasMore);
    }

    @Override
    public void onLoadError(int direction, int errorCode, String errorMsg) {
        listView.onRefreshComplete();
        // These two codes show the server message and close the screen; other codes depend on
        // dataLoaded.
        if (errorCode == 10202 || errorCode == 10201) {
            ToastHelper.showToast(errorMsg);
            finish();
        } else {
            if (dataLoaded) {
                new LoadingController(this).showFailure(direction, errorCode, errorMsg);
            } else {
                loadingDataTipsView.showTips("", R.drawable.saturn__alert_wifi);
                // Tapping the tips view retries via loadData.
                loadingDataTipsView.setOnClickListener(new ReloadClickListener(this));
            }
        }
    }

    @Override
    public void onReplyComment(long commentId, String userName) {
        if (!LoginHelper.needLogin(""))
            ReplyLauncher.launch("" + userName, topicId, topicData.getType(), commentId);
    }


    @Override
    public void onCommentManage(CommentListJsonData commentData) {
        // The manage list appears only for a logged-in user and a positive operation value.
        if (!LoginHelper.needLogin("")) {
            if (commentData.getCommentOperation() > 0) {
                // 弹出管理按钮
                ManagerUtils.showCommentManageButtonList(this, commentData.getCommentOperation(),
                        commentData.getCommentId());
            }

        }
    }

    @Override
    public void onPageChanged(int page) {
        // The loading tip stays until a load callback hides it or an error replaces it.
        loadingDataTipsView.showLoading();
        detailLoader.setCurrentPage(page);
    }

    @Override
    public void onLoadMore() {
        Analytics.onEvent("帖子详情-上拉加载更多");
        // Requests comments from limitId, the last comment shown.
        detailLoader.loadCommentAt(limitId);
    }

}
