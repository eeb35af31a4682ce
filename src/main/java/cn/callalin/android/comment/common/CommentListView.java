/*
 * Shows a comment page as one list controller from the list package, with the jinghua view, a
 * caller-supplied header and the tip area attached as list headers. loadData resets state, builds
 * a new controller through initIfNeed and calls smartLoadData, which loads the jinghua view first
 * when showHot is set. This object is registered as that view's listener: onLoaded for
 * DataType.HOT marks jinghua as loaded, places the headers and calls smartLoadData again, which
 * then loads the list itself. The overridden controller hooks report count, loading and failure
 * for DataType.NEW, and scroll once to the floor set by setFirstFloorId.
 */
package cn.callalin.android.comment.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import cn.callalin.android.comment.adapter.CommentListAdapter;
import cn.callalin.android.comment.api.data.CommentJsonData;
import cn.callalin.android.comment.api.data.CommentListJsonData;
import cn.callalin.android.comment.api.data.JinghuaJsonData;
import cn.callalin.android.comment.fetchMore.impl.FetchMoreAdapter;
import cn.callalin.android.comment.fetchMore.impl.FetchMoreListView;
import cn.callalin.android.comment.view.CommentItemView;
import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.fetchmore.ApiListResponse;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.ui.DialogHelper;
import cn.callalin.android.core.utils.MiscUtils;

public class CommentListView extends BaseCommentView implements CommentListener {
    /**
     * Has the same simple name as this class but is the list controller from the list package;
     * reset drops it so initIfNeed builds a new one.
     */
    private cn.callalin.android.comment.list.CommentListView controller;
    private ViewGroup tipContainer;

    /**
     * 广告插入位置
     */
    private int adIndex = -1;

    private boolean showHot = true;
    private boolean showHotWithoutData = true;
    /**
     * Set when the jinghua load finishes; while it is false and showHot is set, smartLoadData
     * loads jinghua instead of the list.
     */
    boolean isHotLoaded;

    /**
     * 精华点评的View
     */
    private CommentHotView commentHotView;

    /**
     * 初始化查询点评的起始点
     */
    String cursor;

    /**
     * 是否已经跳转到了第一条点评数据
     */
    boolean jumped = false;
    private CommentConfig commentConfig;

    public CommentListView(Context context) {
        super(context);
        init();
    }

    public CommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommentListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public ViewGroup getTipContainer() {
        // Created lazily as a bare FrameLayout because this view inflates no layout; it is shown
        // as a list header rather than as a child of this view.
        if (tipContainer == null) {
            tipContainer = new FrameLayout(getContext());
        }
        return tipContainer;
    }

    private void init() {
        // Built once and kept across resets; only its config and listener are set again in
        // initIfNeed.
        commentHotView = new CommentHotView(getContext());
        setTipLayoutVisible(false);
    }

    @Override
    public void reset(CommentConfig commentConfig) {
        this.commentConfig = commentConfig;
        resetCommon(commentConfig);
        // Bumps the old controller's session before dropping it.
        if (controller != null) controller.increaseSession();
        controller = null;
        isHotLoaded = false;
    }

    @Override
    public void loadData() {
        // Order matters: reset clears the controller, initIfNeed builds a fresh one, and
        // smartLoadData needs that controller to exist.
        reset(commentConfig);
        initIfNeed();
        smartLoadData();
    }

    /**
     * 创建列表控制器并挂上头部
     */
    private void initIfNeed() {
        // A config must be set first, because the controller is built from its placeToken and
        // topic.
        if (commentConfig == null) {
            throw new NullPointerException("Config can't be null");
        }
        if (controller == null) {
            controller = new cn.callalin.android.comment.list.CommentListView(getContext(),
                                                                            commentConfig.getPlaceToken(),
                                                                            commentConfig.getTopic(),
                                                                            new CommentListAdapter(getContext()) {
                                                                                @Override
                                                                                protected void fillView(int pos,
                                                                                                        CommentListJsonData comment,
                                                                                                        CommentItemView commentItemView) {
                                                                                    updateCommentView(comment,
                                                                                                      commentItemView);
                                                                                }
                                                                            }) {
                @Override
                protected ApiListResponse<CommentListJsonData> handleResponse(ApiResponse response) {
                    try {
                        // Keeps a count that is already positive; otherwise it takes the count
                        // from the response's CommentJsonData.
                        if (commentAware.getCommentCount() <= 0) {
                            commentAware.setCommentCount(response.getData(CommentJsonData.class).getCount());
                        }
                        if (commentAware.getCommentCount() <= 0) {
                            // This runs on the loading thread; the tip adds a list header, so it is
                            // shown on the UI thread.
                            ActivityTracker.postOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    CommentListView.this.showEmptyTip();
                                }
                            });
                        }
                        commentAware.notifyLoaded(DataType.NEW);
                        // Scrolls only once per cursor: jumped stops later pages from scrolling
                        // again, and clearing cursor makes later smartLoadData calls load without
                        // it.
                        if (!CommentListView.this.jumped && MiscUtils.isNotEmpty(CommentListView.this.cursor)) {
                            scrollToFirstComment();
                            CommentListView.this.jumped = true;
                            CommentListView.this.cursor = null;
                        }
                        return super.handleResponse(response);
                    } catch (Throwable thr) {
                        // Rethrows the original Throwable unwrapped, even a checked one, to the
                        // caller of handleResponse.
                        throw rethrow(thr);
                    }
                }

                @Override
                protected void onDataLoadedAbandon(ApiResponse response) {
                    super.onDataLoadedAbandon(response);
                    if (ActivityTracker.isDebug()) {
                        DialogHelper.showToast("废弃的数据（测试可见）");
                    }
                }

                @Override
                public void onPullToRefresh() {
                    super.onPullToRefresh();
                    // Pull-to-refresh reloads jinghua first, and the list follows through
                    // onLoaded.
                    isHotLoaded = false;
                    smartLoadData();
                }

                @Override
                protected void onBeforeDataLoading(boolean isForward) {
                    super.onBeforeDataLoading(isForward);
                    commentAware.notifyLoading(DataType.NEW);
                }

                @Override
                protected void onDataLoadFail(Exception e) {
                    super.onDataLoadFail(e);
                    commentAware.notifyFail(DataType.NEW, e);
                }
            };
            isHotLoaded = false;
            // The new list replaces any earlier child. Fetch-more and pull-to-refresh start off,
            // and smartLoadData turns fetch-more on when the list itself loads.
            this.removeAllViews();
            this.addView((View) controller.getListViewDisplay());
            controller.hideBottom();
            controller.setPullToRefreshEnable(false);
            controller.setFetchMoreEnable(false);
            controller.setAdLocation(adIndex);
            commentHotView.setTipVisible(false);
            commentHotView.setCommentConfig(commentConfig);
            // Registers this object for the jinghua view's loading, loaded and failure events.
            commentHotView.addCommentListener(this);
            // Only the caller's header is attached here; the jinghua view is added in onLoaded
            // once its data is known.
            addHeader(header);
        }
    }

    @Override
    protected void onPublishSuccess(CommentListJsonData newCommentJsonData, int prvCommentCount) {
        super.onPublishSuccess(newCommentJsonData, prvCommentCount);
        setTipLayoutVisible(false);
        scrollToFirstComment();
    }

    /**
     * 智能加载，根据情况选择是加载精华点评还是加载列表
     */
    final void smartLoadData() {
        // On a fresh load the first call goes to jinghua when showHot is set. After onLoaded marks
        // jinghua as loaded, the second call clears the controller, turns on fetch-more, and loads
        // list data from the cursor, plus ads.
        if (!isHotLoaded && showHot) {
            commentHotView.loadData();
        } else {
            controller.reset();
            controller.setFetchMoreEnable(true);
            controller.showBottomLoading();
            controller.getAdapter().clearData();
            controller.setCursor(cursor);
            controller.loadData();
            controller.loadAd();
        }
    }

    /**
     * 设置第一楼的floorId
     * @param firstFloorId 第一楼的floorId
     */
    public void setFirstFloorId(long firstFloorId) {
        if (firstFloorId > 0) {
            // For example, a floorId of 42 stores the cursor "43"; zero or negative ids leave the
            // cursor unchanged.
            this.cursor = String.valueOf(firstFloorId + 1);
        }
    }

    public void setAdIndex(int adIndex) {
        this.adIndex = adIndex;
    }

    @Override
    public CommentConfig getCommentConfig() {
        return commentConfig;
    }

    public void setCommentConfig(CommentConfig commentConfig) {
        this.commentConfig = commentConfig;
    }

    @Override
    public void onCommentSuccess(CommentListJsonData commentListJsonData, int newCommentCount) {

    }

    @Override
    public void onLoading(DataType dataType) {
        if (dataType == DataType.HOT) {
            showLoading();
        }
    }

    @Override
    public void onLoaded(DataType dataType, int count) {
        if (dataType == DataType.HOT) {
            isHotLoaded = true;
            JinghuaJsonData jinghuaJsonData = commentHotView.getJinghuaJsonData();
            int hotCount = (jinghuaJsonData != null && !MiscUtils.isEmptyCollection(jinghuaJsonData.getJinghuaList())) ?
                    jinghuaJsonData.getJinghuaList().size() : 0;

            // With hotCount 0 and showHotWithoutData true, the jinghua view is still shown with
            // its empty tip; with no items and that flag false, it is removed.
            if (hotCount > 0 || showHotWithoutData) {
                // Removing and re-adding the caller's header keeps it after the jinghua view in
                // the header order.
                removeHeader(header);
                addHeader(commentHotView);
                addHeader(header);

                if (hotCount <= 0) {
                    commentHotView.setTipVisible(true);
                    commentHotView.showEmptyTip();
                }
            } else {
                removeHeader(commentHotView);
            }
            // isHotLoaded is now true, so this call loads the list rather than jinghua again.
            smartLoadData();
            setTipLayoutVisible(false);
        } else if (dataType == DataType.NEW) {
            if (count <= 0) {
                showEmptyTip();
            }
        }
    }

    @Override
    public void onLoadFail(DataType dataType, Exception e) {
        if (dataType == DataType.HOT) {
            // Only jinghua failures get a reload tip here; list failures produce no tip in this
            // method.
            showTipAndSetClick(getLoadFailTipText(), ClickType.RELOAD);
        }
    }


    public void scrollToFirstComment() {
        // Two scroll attempts are made, 200 ms and about 400 ms after the call.
        doScroll(true);
    }

    final void doScroll(final boolean isAgain) {
        if (controller != null) {
            // The header count is read at call time; with 3 headers the list selects position 4.
            final int headerCount = ((FetchMoreAdapter) controller.getAdapter()).getHeadersCount();
            final FetchMoreListView listView = (FetchMoreListView) controller.getListViewDisplay();
            ActivityTracker.postOnUiThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    ((ListView) listView.getRefreshableView()).setSelection(headerCount + 1);
                    // The repeat passes false, so the chain stops after the second attempt.
                    if (isAgain) doScroll(false);
                }
            }, 200);
        }
    }

    private void removeHeader(View view) {
        // Does nothing for a null view or before a controller exists.
        if (view != null && controller != null) {
            FetchMoreAdapter adapter = (FetchMoreAdapter) controller.getAdapter();
            adapter.removeHeaderView(view);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void setTipLayoutVisible(boolean visible) {
        super.setTipLayoutVisible(visible);
        if (visible) {
            // The tip is shown as a list header, so showing and hiding it adds and removes that
            // header.
            addHeader(tipContainer);
        } else {
            removeHeader(tipContainer);
        }
    }

    private void addHeader(View view) {
        if (view != null) {
            // Expects a controller to exist; removing first prevents duplicates and moves an
            // existing header to the end of the header list.
            FetchMoreAdapter adapter = (FetchMoreAdapter) controller.getAdapter();
            adapter.removeHeaderView(view);
            adapter.addHeaderView(view);
            adapter.notifyDataSetChanged();
        }
    }

    public boolean isShowHotWithoutData() {
        return showHotWithoutData;
    }

    public void setShowHotWithoutData(boolean showHotWithoutData) {
        this.showHotWithoutData = showHotWithoutData;
    }

    public CommentHotView getCommentHotView() {
        return commentHotView;
    }

    public boolean isShowHot() {
        return showHot;
    }

    public void setShowHot(boolean showHot) {
        this.showHot = showHot;
    }

    @Override
    public void setHeader(View view) {
        // Only stores the view; it is attached when initIfNeed builds a controller, and moved
        // after the jinghua view in onLoaded.
        this.header = view;
    }

    /**
     * The generic cast lets any Throwable be thrown without a throws clause; the return type lets
     * callers write throw rethrow(thr) so the compiler sees that branch end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thr) throws T {
        throw (T) thr;
    }
}
