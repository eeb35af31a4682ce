/*
 * A FrameLayout that shows a comment list: it first fetches a block of featured ("jinghua")
 * entries on a background task, places them at the top, then lets a CommentListView controller
 * page in ordinary comments below them. A static toggleShow flag, shared by every instance and
 * kept in step through a local broadcast, decides whether entries go into the visible adapter or
 * are parked in tempData. release() bumps sessionId so that featured responses started before it
 * are dropped. Callers run reset() before loadData(), because loadData() dereferences the
 * controller and input header that reset() builds; detaching from the window releases state and
 * unregisters the receiver.
 */
package cn.callalin.android.comment.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.callalin.android.comment.adapter.CommentListAdapter;
import cn.callalin.android.comment.activity.ReplyCommentLayoutActivity;
import cn.callalin.android.comment.api.CommentApi;
import cn.callalin.android.comment.api.data.CommentListJsonData;
import cn.callalin.android.comment.api.data.JinghuaJsonData;
import cn.callalin.android.comment.config.CommentOptions;
import cn.callalin.android.comment.config.UIConfig;
import cn.callalin.android.comment.fetchMore.impl.FetchMoreAdapter;
import cn.callalin.android.comment.fetchMore.impl.FetchMoreListView;
import cn.callalin.android.comment.list.CommentListView;
import cn.callalin.android.comment.util.CommentEnvUtils;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.ui.DialogHelper;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.MiscUtils;

import com.alibaba.fastjson.JSON;
import com.nineoldandroids.animation.ValueAnimator;

import comment.android.mucang.cn.comment_core.R;

import java.util.ArrayList;
import java.util.List;

public class CommentLayout extends FrameLayout {

    /**
     * Duration in milliseconds of the collapse animation run by hideBottom().
     */
    private static final long ANIM_DURING = 1500;
    /**
     * Threshold for the back-to-top button: it can show only once the last visible list index
     * exceeds 50.
     */
    private static final int SHOW_TOP_COUNT = 50;
    /**
     * Local broadcast action sent by notifyToggleChange() so every attached CommentLayout
     * re-applies the shared toggle.
     */
    private static final String ACTION_TOGGLE_CHANGE = "__cn.callalin.android.comment.ACTION_TOGGLE_CHANGE__";

    /**
     * Static, so one value is shared by all instances; true means the list entries are shown.
     * destroy() sets it back to true.
     */
    static boolean toggleShow = true;

    private View header;
    private View commentList;

    /**
     * Created once by rebuildControllerIfNeed() and kept across reset() calls; most methods below
     * assume it exists.
     */
    CommentListView commentListController;
    ViewGroup bottomRoot;
    private ViewGroup bottomLayout;
    CommentInputHeader inputHeader;
    /**
     * Height cached from bottomRoot's measurement on the first hideBottom(); 0 means not yet
     * measured, and showBottom() restores it.
     */
    private int bottomHeight;
    CommentOptions commentOptions;
    /**
     * Guards loadJinghua() against starting a second request while one for the current session is
     * running.
     */
    boolean loadingJinghua;
    /**
     * Becomes true once the list has been scrolled to the first-floor comment, so that jump
     * happens once per release cycle.
     */
    boolean isLocated;
    /**
     * Set by release() and cleared when loadPropertyData() starts a new featured load; controller
     * callbacks and updateMoreView() check it.
     */
    boolean released;
    /**
     * Each background featured request captures this value; release() increments it, so a request
     * started earlier no longer matches.
     */
    int sessionId;
    /**
     * Set in init() for devices with little memory; enables extra adapter refreshes while
     * scrolling.
     */
    boolean shouldOptimize;

    ImageView clickTop;

    /**
     * Featured response of the current session, or null before it arrives and after release();
     * isReleased() reports exactly this null.
     */
    JinghuaJsonData jinghuaJsonData;
    /**
     * Holds list entries while the toggle hides them; updateToggleState() moves them back into the
     * adapter when the list is shown again.
     */
    List<CommentListJsonData> tempData = new ArrayList<CommentListJsonData>();

    /**
     * Load states of the featured request; updateMoreView() picks the list footer from the current
     * value.
     */
    private static final int JINGHUA_LOAD_FAIL = 1;
    private static final int JINGHUA_LOAD_SUCCESS = 2;
    private static final int JINGHUA_NOT_LOAD = 0;
    private static final int JINGHUA_LOADING = 3;

    int jinghuaLoadState = JINGHUA_NOT_LOAD;

    /**
     * Id of the comment this user last published, or -1; removeDuplicatePostComment() uses it to
     * drop extra copies and then clears it.
     */
    long lastTimePostCommentId = -1;

    /**
     * Registered while attached; the sender of the broadcast is attached too, so the layout that
     * flipped the toggle also updates through this path.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_TOGGLE_CHANGE.equals(intent.getAction())) {
                updateToggleState(false);
            }
        }
    };

    public static boolean isToggleShow() {
        return toggleShow;
    }

    public static void setToggleShow(boolean toggleShow) {
        CommentLayout.toggleShow = toggleShow;
    }


    /**
     * Supplies an optional custom view placed above the input header; getHeader() caches the view
     * it returns.
     */
    public interface HeaderProvider {
        View createHeader();
    }

    public CommentLayout(Context context) {
        super(context);
        init();
    }


    public CommentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * bottomLayout exists from construction so callers can fill getBottomLayout() before reset()
     * moves it into the inflated layout.
     */
    private void init() {
        bottomLayout = new FrameLayout(getContext());
        // The memory figure is divided by 1024 twice and compared with 256; for example 200 * 1024
        // * 1024 gives 200, which is below 256, so shouldOptimize becomes true.
        shouldOptimize = CommentEnvUtils.getTotalMemory(getContext()) / 1024 / 1024 < 256;

    }

    /**
     * Before the controller exists the options are only stored; rebuildControllerIfNeed() reads
     * the token and topic from them when it creates it.
     */
    public void setCommentOptions(CommentOptions commentOptions) {
        this.commentOptions = commentOptions;
        if (commentListController != null) {
            commentListController.setPlaceToken(this.commentOptions.getPlaceToken());
            commentListController.setTopic(this.commentOptions.getTopic());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter intentFilter = new IntentFilter(ACTION_TOGGLE_CHANGE);
        ActivityTracker.getBroadcastManager().registerReceiver(receiver, intentFilter);
    }

    /**
     * Releases list state before unregistering, so any toggle broadcast that arrives in between
     * still finds a consistent layout.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
        ActivityTracker.getBroadcastManager().unregisterReceiver(receiver);
        log("onDetachedFromWindow");

    }

    /**
     * Repeat calls are ignored through the released flag. Incrementing sessionId makes any
     * featured request in flight discard its response, and the adapter's data, headers and
     * interval views are cleared.
     */
    public void release() {
        if (released) {
            log("release 失败，已经release了！！！");
            return;
        }
        log("release ！！！");
        released = true;

        sessionId++;
        log("release sessionID:" + sessionId);

        if (commentListController != null) {
            commentListController.reset();
            commentListController.getListViewDisplay().setFetchMoreEnable(false);
            CommentListAdapter adapter = (CommentListAdapter) commentListController.getAdapter();
            adapter.clearIntervalView();
            adapter.clearData();
            adapter.clearHeader();
        }
        jinghuaJsonData = null;
        tempData.clear();
        isLocated = false;
        loadingJinghua = false;
        jinghuaLoadState = JINGHUA_NOT_LOAD;
        // With jinghuaJsonData now null the header label loses its count, and updateMoreView(true)
        // hides the footer and turns paging off.
        updateHeaderCount();
        updateMoreView(true);
    }

    /**
     * Order matters: state is cleared first, then views are rebuilt for the new options. The input
     * header stays hidden until loadData() shows it. commentOptions must be non-null because the
     * rebuild reads from it.
     */
    public void reset(CommentOptions commentOptions) {
        release();
        rebuildIfNeed(commentOptions);
        scrollToTop();
        if (inputHeader != null) {
            inputHeader.setVisibility(GONE);
        }
        commentListController.hideBottom();
    }

    /**
     * Before any hideBottom() the cached height is 0, so only visibility changes; afterwards the
     * height collapsed by the animation is restored.
     */
    public void showBottom() {
        if (bottomRoot != null) {
            bottomRoot.setVisibility(View.VISIBLE);
            if (bottomHeight != 0) {
                int y = bottomHeight;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, y);
                bottomRoot.setLayoutParams(params);
            }
        }
    }

    /**
     * Animates bottomRoot's height from its measured value to 0 over 1500 ms while the view stays
     * VISIBLE. The height is cached on the first call because a later measurement would read the
     * collapsed value, 0.
     */
    public void hideBottom() {

        if (bottomRoot != null) {
            if (bottomHeight == 0) {
                bottomHeight = bottomRoot.getMeasuredHeight();
            }
            ValueAnimator va = new ValueAnimator();
            va.setIntValues(bottomHeight, 0);
            va.setDuration(ANIM_DURING);
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int y = (Integer) animation.getAnimatedValue();
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, y);
                    bottomRoot.setLayoutParams(params);
                    log("hideBottom:" + y + ",y:" + bottomRoot.getY());

                }
            });
            va.start();
        }
    }

    /**
     * Resets the shared toggle for the next layout and releases the controller, which must already
     * have been built.
     */
    public void destroy() {
        toggleShow = true;
        commentListController.release();
    }

    /**
     * Options are set first because creating the controller reads the token and topic; the
     * controller must exist before headers and body use its adapter and list view; the body
     * inflates the layout that rebuildBottom() and rebuildOtherUI() search by id; the UI config
     * comes last so it styles the views built above.
     */
    private void rebuildIfNeed(CommentOptions commentOptions) {
        setCommentOptions(commentOptions);
        rebuildControllerIfNeed();
        rebuildHeaderIfNeed();
        rebuildBodyIfNeed();
        rebuildBottom();
        rebuildOtherUI();
        updateByConfig();
        setUIConfig(this.commentOptions.getUIConfig(), false);
    }

    /**
     * Inflates the fragment layout into this view only once, then puts the controller's list view
     * into the container with id listView.
     */
    private void rebuildBodyIfNeed() {
        if (commentList == null) {
            commentList = LayoutInflater.from(getContext()).inflate(R.layout.comment__fragment_comment_list, this);
            View listView = (View) commentListController.getListViewDisplay();
            ViewGroup container = (ViewGroup) findViewById(R.id.listView);
            container.addView(listView);
        }
    }

    /**
     * Looks the back-to-top button up once; it starts INVISIBLE and a click jumps back to the
     * input header.
     */
    private void rebuildOtherUI() {
        if (clickTop == null) {
            clickTop = (ImageView) findViewById(R.id.click_to_top);
            clickTop.setVisibility(INVISIBLE);
            clickTop.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    scrollHeaderInput();
                }
            });
        }
    }

    private void updateByConfig() {
        CommentListAdapter adapter = (CommentListAdapter) commentListController.getAdapter();
        adapter.setZanVisible(commentOptions.isShowZan());
    }

    /**
     * A view can have only one parent, so bottomLayout is detached from its previous parent before
     * it is moved into the bottom_layout container; bottomRoot is looked up again on each rebuild.
     */
    private void rebuildBottom() {
        if (bottomLayout != null) {
            ViewGroup parent = (ViewGroup) bottomLayout.getParent();
            if (parent != null) {
                parent.removeView(bottomLayout);
            }
            bottomRoot = (ViewGroup) findViewById(R.id.bottom_layout);
            bottomRoot.removeAllViews();
            bottomRoot.addView(bottomLayout);
        }
    }

    public ViewGroup getBottomLayout() {
        return bottomLayout;
    }

    /**
     * After 200 ms, selects row 1 when there is no custom header and row 2 when there is one; 100
     * ms later the back-to-top button is updated for the new scroll position.
     */
    final void scrollHeaderInput() {

        ActivityTracker.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (commentListController != null) {
                    ListView listView = (ListView) ((FetchMoreListView) commentListController.getListViewDisplay()).getRefreshableView();
                    int position = 0;
                    if (getHeader() != null) {
                        position = 1;
                    }
                    listView.setSelection(position + 1);
                    ActivityTracker.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            updateClickToInIdle();
                        }
                    }, 100);
                }
            }
        }, 200);

    }

    public CommentOptions getCommentOptions() {
        return commentOptions;
    }

    /**
     * Shows the input header when a load was started or the controller still has pages; otherwise
     * it stays as reset() left it.
     */
    public void loadData() {
        if (loadPropertyData() || commentListController.hasMoreData()) {
            inputHeader.setVisibility(VISIBLE);
            return;
        }
    }

    /**
     * Returns false only when the list is shown and featured data is already present; with the
     * toggle off it returns true without loading anything. Otherwise it starts the featured
     * request and the ad load at location 2. The value is returned from the controller's paging
     * and footer-click hooks.
     */
    final boolean loadPropertyData() {
        if (toggleShow) {
            if (jinghuaJsonData != null) {
                return false;
            }
            // Cleared here so the new session's callbacks and updateMoreView() do not treat the
            // layout as released.
            released = false;
            loadJinghua();
            commentListController.setAdLocation(2);
            commentListController.loadAd();
        }
        return true;
    }

    /**
     * Paging is turned off and the loading footer shown while the request runs; the footer comes
     * from updateMoreView() reading JINGHUA_LOADING.
     */
    private void loadJinghua() {
        if (loadingJinghua) {
            return;
        }
        loadingJinghua = true;
        commentListController.setFetchMoreEnable(false);
        commentListController.setHasMore(true);
        log("精华数据载入中...，展示loading");
        jinghuaLoadState = JINGHUA_LOADING;
        updateMoreView(false);
        // Captured now and compared below with the field's value when the response arrives.
        final int mySessionId = sessionId;
        ActivityTracker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The network call runs in the Runnable given to ActivityTracker.execute; view
                    // changes inside are posted with postOnUiThread.
                    CommentApi commentApi = new CommentApi(commentOptions.getPlaceToken());
                    JinghuaJsonData data = commentApi.getJinghua(commentOptions.getPlaceToken(), commentOptions.getTopic());
                    log("jinghuaJsonData sessionID:" + sessionId + " mySessionId:" + mySessionId);
                    // A response of an older session is dropped before it reaches the field, which
                    // now belongs to the newer session.
                    if (mySessionId != sessionId) {
                        log("-------------jinghuaJsonData mySessionId != sessionId--------------");
                        return;
                    }
                    jinghuaJsonData = data;
                    // isReleased() checks jinghuaJsonData, so this branch is taken when the API
                    // returned null; the state stays JINGHUA_LOADING.
                    if (isReleased()) {
                        log("精华数据是null，隐藏loading");
                        updateMoreView(false);
                        return;
                    }
                    jinghuaLoadState = JINGHUA_LOAD_SUCCESS;
                    updateHeaderCount();
                    // With a total count of 0 there is nothing to page, so paging stays off and
                    // the footer is hidden.
                    if (jinghuaJsonData.getDianpingCount() == 0) {
                        commentListController.setFetchMoreEnable(false);
                        ActivityTracker.postOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                commentListController.hideBottom();
                            }
                        });
                        return;
                    }
                    // The count is above 0 but no featured entries came back, so the first page of
                    // ordinary comments is requested at once.
                    if (MiscUtils.isEmpty(jinghuaJsonData.getJinghuaList())) {
                        log("没有精华数据，自动载入下一页");
                        commentListController.loadData();
                        return;
                    }
                    ActivityTracker.postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Inserts only while the input header is visible. With the toggle off
                            // the entries are parked in tempData so expanding the list later
                            // brings them back.
                            if (isShowComment()) {
                                if (commentListController != null && jinghuaJsonData != null) {
                                    commentListController.setFetchMoreEnable(false);
                                    if (toggleShow) {
                                        commentListController.addDataList(jinghuaJsonData.getJinghuaList());
                                    } else {
                                        tempData.addAll(jinghuaJsonData.getJinghuaList());
                                    }
                                    CommentListAdapter adapter = (CommentListAdapter) commentListController.getAdapter();
                                    adapter.notifyDataSetChanged();
                                    updateHeaderCount();
                                    // Re-enables the paging that was turned off at the start of
                                    // loadJinghua().
                                    commentListController.enableFetchMoreDelay();
                                    if (!isLocated && commentOptions.getFirstFloorId() > 0) {
                                        scrollToPublishedComment(true);
                                    }
                                }
                            }

                        }
                    });
                } catch (Exception e) {
                    // Any exception, including one thrown by the API call, marks the load failed;
                    // the footer then offers a retry whose click runs onClickBottomError() and so
                    // loadPropertyData() again.
                    e.printStackTrace();
                    jinghuaLoadState = JINGHUA_LOAD_FAIL;
                    updateMoreView(false);
                } finally {
                    // Clears the flag on every exit of the current session's request, so a failed
                    // request never blocks the next loadJinghua(). A discarded request leaves it:
                    // release() already cleared it, and it may now belong to a newer request.
                    if (mySessionId == sessionId) {
                        loadingJinghua = false;
                    }
                }
                return;
            }
        });

    }


    final void log(String msg) {
        LogUtils.w(CommentLayout.class.getSimpleName(), msg);
    }

    final boolean isShowComment() {
        return inputHeader != null && inputHeader.getVisibility() == VISIBLE;
    }

    /**
     * Posted to the UI thread, so it can be called from the background request. Without data the
     * label has no count; with a count of 12 it ends in "（12）".
     */
    final void updateHeaderCount() {
        ActivityTracker.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (inputHeader != null) {
                    if (jinghuaJsonData == null) {
                        inputHeader.getCommentCount().setText("车友分析");
                    } else {
                        inputHeader.getCommentCount().setText("车友分析（" + jinghuaJsonData.getDianpingCount() + "）");
                    }
                }
            }
        });
    }

    /**
     * Headers are cleared and re-added on every rebuild in a fixed order, optional custom header
     * then input header; the row positions in scrollHeaderInput() and scrollToPublishedComment()
     * count on that order.
     */
    private void rebuildHeaderIfNeed() {
        final FetchMoreAdapter adapter = (FetchMoreAdapter) commentListController.getAdapter();
        adapter.clearHeader();
        if (getHeader() != null) {
            commentListController.addHeader(getHeader());
        }
        addCommentInputHeader();
    }

    /**
     * The controller is created once as an anonymous subclass whose hooks route paging,
     * publishing, scrolling and loaded pages through this layout; the settings after the null
     * check are re-applied on every rebuild.
     */
    private void rebuildControllerIfNeed() {
        if (commentListController == null) {
            commentListController = new CommentListView(ActivityTracker.getContext(), commentOptions.getPlaceToken(), commentOptions.getTopic()) {

                @Override
                protected String calculateCursor(List<CommentListJsonData> dataList) {
                    return super.calculateCursor(dataList);
                }

                @Override
                protected boolean onBeforeLoadingMore() {
                    return loadPropertyData();
                }

                @Override
                protected boolean onClickBottomLoadMore() {
                    updateMoreView(false);
                    return loadPropertyData();
                }

                @Override
                protected boolean onClickBottomError() {
                    updateMoreView(false);
                    return loadPropertyData();
                }

                @Override
                protected void onAfterBottomShow(View bottomView) {
                    super.onAfterBottomShow(bottomView);
                    if (released && commentListController != null) {
                        commentListController.hideBottom();
                        commentListController.setFetchMoreEnable(false);
                        log("onAfterBottomShow release hideBottom");
                    }
                }

                @Override
                protected boolean onPublishCommentSuccess(CommentListJsonData publishedComment) {
                    log("onPublishCommentSuccess:" + JSON.toJSONString(publishedComment));
                    DialogHelper.showToast("吐槽成功");
                    lastTimePostCommentId = publishedComment.getId();
                    if (jinghuaJsonData != null) {
                        jinghuaJsonData.setDianpingCount(jinghuaJsonData.getDianpingCount() + 1);
                        CommentListAdapter adapter = (CommentListAdapter) getAdapter();
                        // Count the leading jinghua entries so the new comment goes right after them
                        int jinghuaSize = 0;
                        List<CommentListJsonData> resourceList = new ArrayList<CommentListJsonData>(adapter.getDataList());
                        for (CommentListJsonData comment : resourceList) {
                            boolean inJinghua = false;
                            for (CommentListJsonData jinghua : jinghuaJsonData.getJinghuaList()) {
                                // Identity comparison works because the featured objects are the
                                // same instances that were added to the adapter.
                                if (jinghua == comment) {
                                    inJinghua = true;
                                    break;
                                }
                            }
                            if (inJinghua) {
                                jinghuaSize++;
                            } else {
                                break;
                            }
                        }
                        // Example: adapter list [J1, J2, C1] with featured list [J1, J2] gives
                        // jinghuaSize 2, so the new comment lands at index 2: [J1, J2, new, C1].
                        if (toggleShow) {
                            adapter.getDataList().add(jinghuaSize, publishedComment);
                            adapter.notifyDataSetChanged();
                        } else {
                            tempData.add(jinghuaSize, publishedComment);
                        }
                        updateHeaderCount();
                        scrollToPublishedComment(false);
                        return true;
                    }
                    updateHeaderCount();
                    scrollToPublishedComment(false);
                    return false;
                }

                @Override
                public void onScrollStateChange(boolean isIdle, int scrollY) {
                    super.onScrollStateChange(isIdle);
                    if (commentOptions.getOnScrollListener() != null) {
                        FetchMoreListView fetchMoreListView = (FetchMoreListView) commentListController.getListViewDisplay();
                        commentOptions.getOnScrollListener().onScrollStateChanged((AbsListView) fetchMoreListView.getRefreshableView(), scrollY);
                    }

                    boolean lastItemVisible = commentListController.getListViewDisplay().getLastVisibleIndex() > SHOW_TOP_COUNT;

                    boolean showTop = lastItemVisible && !isIdle;

                    clickTop.setVisibility(showTop ? VISIBLE : GONE);


                    CommentListAdapter adapter = (CommentListAdapter) getAdapter();
                    // The adapter is told whether the list is scrolling; on low-memory devices it
                    // is also refreshed on each non-idle state change.
                    adapter.setFillContent(!isIdle);
                    if (!isIdle && shouldOptimize) {
                        adapter.notifyDataSetChanged();
                    }


                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                    if (commentOptions.getOnScrollListener() != null) {
                        commentOptions.getOnScrollListener().onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                    }
                }

                @Override
                protected void onDataLoaded(List<CommentListJsonData> data, boolean refresh) {
                    if (released) {
                        CommentLayout.this.release();
                    }
                    if (toggleShow) {
                        super.onDataLoaded(data, refresh);
                        if (refresh) {
                            tempData.clear();
                            tempData.addAll(getDataList());
                            // With the toggle on, this clears the adapter, re-adds the page just
                            // copied into tempData, and empties tempData again.
                            updateToggleState(false);
                            if (jinghuaJsonData != null) {
                                CommentListAdapter adapter = (CommentListAdapter) getAdapter();
                                if (toggleShow) {
                                    adapter.getDataList().addAll(0, jinghuaJsonData.getJinghuaList());
                                    adapter.notifyDataSetChanged();
                                } else {
                                    tempData.addAll(0, jinghuaJsonData.getJinghuaList());
                                }
                            }
                        }
                        removeDuplicatePostComment();
                    } else {
                        tempData.addAll(data);
                        removeDuplicatePostComment();
                    }
                    // Duplicates of the user's own comment are removed before locating, so the
                    // jump to the first-floor comment counts each row once.
                    doLocate();
                }


            };
        }

        // Paging stays off until a load enables it, and the click-to-load-more control is hidden.
        commentListController.setPlaceToken(commentOptions.getPlaceToken());
        commentListController.setTopic(commentOptions.getTopic());
        commentListController.setClickLoadMoreVisible(false);
        commentListController.setFetchMoreEnable(false);

        // The cursor is set to the text of the id plus one; a first-floor id of 500 gives "501".
        if (commentOptions.getFirstFloorId() > 0) {
            commentListController.setCursor(String.valueOf(commentOptions.getFirstFloorId() + 1));
        }
        commentListController.setPullToRefreshEnable(commentOptions.isEnablePullToRefresh());

        CommentListAdapter adapter = (CommentListAdapter) commentListController.getAdapter();
        adapter.setShouldOptimize(shouldOptimize);

    }

    /**
     * Runs at most once: afterwards isLocated is true and the first-floor id is -1, so neither
     * this method nor the check in loadJinghua() scrolls again.
     */
    final void doLocate() {
        if (!isLocated && commentOptions.getFirstFloorId() > 0) {
            scrollToPublishedComment(true);
            isLocated = true;
            commentOptions.setFirstFloorId(-1);
        }
    }


    /**
     * Keeps a single copy of the last published comment when a loaded page also contains it.
     * Example: ids [7, 3, 7, 7] with last posted 7 count 3, two passes each remove the first 7,
     * leaving [3, 7].
     */
    final synchronized void removeDuplicatePostComment() {
        int size = 0;
        for (CommentListJsonData data : commentListController.getDataList()) {
            if (data.getId() == lastTimePostCommentId) {
                size++;
            }
        }
        for (int i = 0; i < size - 1; i++) {
            // A copy is iterated so the controller's list can be changed without disturbing the
            // loop; the break limits each pass to one removal.
            List<CommentListJsonData> list = new ArrayList<CommentListJsonData>(commentListController.getDataList());
            for (CommentListJsonData data : list) {
                if (data.getId() == lastTimePostCommentId) {
                    commentListController.getDataList().remove(data);
                    break;
                }
            }
        }
        // After one clean-up later pages are not checked; with -1 and no matching ids the count is
        // 0 and nothing is removed.
        lastTimePostCommentId = -1;
        ((CommentListAdapter) commentListController.getAdapter()).notifyDataSetChanged();

    }

    /**
     * After 200 ms, computes the row just after the headers, featured entries and ad, and selects
     * it. When doOnce is false it runs once more 200 ms later with true, which stops further
     * repeats.
     */
    final void scrollToPublishedComment(final boolean doOnce) {

        ActivityTracker.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (commentListController != null) {
                    ListView listView = (ListView) ((FetchMoreListView) commentListController.getListViewDisplay()).getRefreshableView();
                    // Skip the headers, the jinghua entries and, when loaded, the ad between them
                    int position = 0;
                    if (inputHeader != null) {
                        position = 1;
                    }
                    if (getHeader() != null) {
                        ++position;
                    }
                    if (jinghuaJsonData != null && jinghuaJsonData.getJinghuaList() != null) {
                        position += jinghuaJsonData.getJinghuaList().size();
                        if (jinghuaJsonData.getJinghuaList().size() >= 2 && commentListController.isAdLoaded()) {
                            position++;
                        }
                    }
                    // Example: input header, custom header, 3 featured entries and a loaded ad
                    // give 1 + 1 + 3 + 1 = 6, and this step makes 7.
                    ++position;
                    log("-------------comment location:" + position + "----------------");
                    if (ActivityTracker.isDebug()) {
                        DialogHelper.showToast("位置：" + position + "（debug可见)");
                    }
                    listView.setSelection(position);
                    if (!doOnce) {
                        ActivityTracker.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scrollToPublishedComment(true);
                            }
                        }, 200);
                    }
                }
            }
        }, 200);

    }

    /**
     * Delayed by 200 ms like the other scroll helpers, so it applies after pending list updates
     * have been posted.
     */
    public void scrollToTop() {
        ActivityTracker.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (commentListController != null) {
                    ListView listView = (ListView) ((FetchMoreListView) commentListController.getListViewDisplay()).getRefreshableView();
                    listView.setSelection(0);
                }
            }
        }, 200);
    }

    /**
     * The input header is created once, but its click listeners are bound again on every rebuild.
     * A toggle click flips the shared flag and broadcasts it, so every attached layout, this one
     * included, updates through the receiver.
     */
    private void addCommentInputHeader() {
        if (inputHeader == null) {
            inputHeader = new CommentInputHeader(commentListController.getContext());
        }

        inputHeader.getToggle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleShow = !toggleShow;
                notifyToggleChange();
            }
        });
        // Passing true applies the current toggle without showing a footer or re-enabling paging
        // during the rebuild.
        updateToggleState(true);

        inputHeader.getInputEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReplyCommentLayoutActivity.start(0L, commentOptions.getPlaceToken(), commentOptions.getTopic());
            }
        });

        // Adds 40 dp of space above the input header and 20 dp below it.
        inputHeader.setPadding(0, MiscUtils.dipToPx(40), 0, MiscUtils.dipToPx(20));

        ((CommentListAdapter) commentListController.getAdapter()).addHeaderView(inputHeader);
    }

    final void notifyToggleChange() {
        ActivityTracker.getBroadcastManager().sendBroadcast(new Intent(ACTION_TOGGLE_CHANGE));
    }


    /**
     * Idle counterpart of the scroll-state logic: the button is visible whenever the last visible
     * index exceeds 50, and invisible otherwise.
     */
    final void updateClickToInIdle() {
        if (clickTop != null) {
            if (commentListController.getListViewDisplay().getLastVisibleIndex() > SHOW_TOP_COUNT) {
                clickTop.setVisibility(VISIBLE);
            } else {
                clickTop.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Hiding moves the adapter's entries into tempData and empties the list, removing the footer,
     * paging and back-to-top button. Showing puts tempData back and empties it. Entries are copied
     * before clearData() because clearing first would lose them. The toggle label and the scroll
     * to the input header follow the new state.
     */
    final void updateToggleState(boolean isRebuild) {
        if (!isListShowing()) {
            tempData.clear();
            tempData.addAll(commentListController.getDataList());
            commentListController.getAdapter().clearData();
            commentListController.setBottomLayoutVisible(false);
            commentListController.setFetchMoreEnable(false);
            if (clickTop != null) {
                clickTop.setVisibility(INVISIBLE);
            }
        } else {
            commentListController.getAdapter().clearData();
            commentListController.addDataList(tempData);
            tempData.clear();
            // During a rebuild the footer is hidden and paging is not re-enabled; otherwise paging
            // comes back after the controller's delay.
            updateMoreView(isRebuild);
            if (!isRebuild) {
                commentListController.enableFetchMoreDelay();
            }
            updateClickToInIdle();
        }

        if (inputHeader != null) {
            if (isListShowing()) {
                inputHeader.getToggle().setText("收起");
                scrollHeaderInput();
            } else {
                inputHeader.getToggle().setText("展开");
            }
        }
    }

    /**
     * Posted to the UI thread. A footer appears only while the list is shown, outside a rebuild
     * and not released: a failed load gives the retry error, not loaded gives load-more, success
     * gives load-more or no-more depending on the controller, and loading gives the spinner. Every
     * other case hides the footer and turns paging off.
     */
    final void updateMoreView(final boolean isRebuild) {
        ActivityTracker.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (toggleShow && !isRebuild && !released) {
                    if (jinghuaLoadState == JINGHUA_LOAD_FAIL) {
                        commentListController.showBottomError("网络异常，点击重试");
                    } else if (jinghuaLoadState == JINGHUA_NOT_LOAD) {
                        commentListController.showBottomLoadMore();
                    } else if (jinghuaLoadState == JINGHUA_LOAD_SUCCESS) {
                        if (commentListController.hasMoreData()) {
                            commentListController.setBottomLayoutVisible(true);
                            commentListController.showBottomLoadMore();
                        } else {
                            commentListController.showBottomNoMore();
                        }
                    } else if (jinghuaLoadState == JINGHUA_LOADING) {
                        commentListController.showBottomLoading();
                    }
                } else {
                    commentListController.hideBottom();
                    commentListController.setFetchMoreEnable(false);
                }
            }
        });
    }

    /**
     * True whenever no featured data is held, whether or not release() was called.
     */
    final boolean isReleased() {
        return jinghuaJsonData == null;
    }

    private boolean isListShowing() {
        return toggleShow;
    }

    /**
     * Returns null without a provider; otherwise the first view created is cached, so every later
     * call and the position math see the same instance.
     */
    public View getHeader() {
        if (commentOptions.getHeaderProvider() == null) {
            return null;
        }

        if (header == null) {
            header = commentOptions.getHeaderProvider().createHeader();
        }

        return header;
    }

    /**
     * Applies the config immediately; with withDelay false, paging stays disabled after this call
     * until another step enables it.
     */
    public void setUIConfig(UIConfig uiConfig) {
        setUIConfig(uiConfig, false);
    }

    /**
     * A null config is ignored. Otherwise the background color is applied to this layout and to
     * the error, loading, load-more and no-more footers, the config is stored in the options, the
     * input header and back-to-top image are restyled, and the adapter is refreshed.
     */
    private void setUIConfig(UIConfig uiConfig, boolean withDelay) {
        if (uiConfig != null) {
            commentListController.setFetchMoreEnable(false);
            if (withDelay) {
                commentListController.enableFetchMoreDelay();
            }

            setBackgroundColor(uiConfig.getBackgroundColor());

            commentOptions.setUIConfig(uiConfig);
            commentListController.setUIConfig(uiConfig, false);
            commentListController.getBottomErrorViewHolder().getView().setBackgroundColor(uiConfig.getBackgroundColor());
            commentListController.getBottomLoadingViewHolder().getView().setBackgroundColor(uiConfig.getBackgroundColor());
            commentListController.getBottomLoadMoreViewHolder().getView().setBackgroundColor(uiConfig.getBackgroundColor());
            commentListController.getBottomNoMoreViewHolder().getView().setBackgroundColor(uiConfig.getBackgroundColor());
            if (inputHeader != null) {
                inputHeader.setUIConfig(uiConfig);
            }
            if (clickTop != null) {
                clickTop.setImageResource(uiConfig.getReplyListTopBackground());
            }
            ((CommentListAdapter) commentListController.getAdapter()).notifyDataSetChanged();
        }
    }
}
