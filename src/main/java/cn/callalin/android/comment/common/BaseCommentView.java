/*
 * A base frame layout for comment views that owns a CommentAware and a tip area. The tip area
 * shows while loading, on failure, or when there are no comments. Attaching to a window registers
 * the CommentAware for publish broadcasts, and detaching unregisters it; a matching publish
 * reaches this view through onPublishSuccess. Subclasses supply the config, header and tip
 * container, and must call resetCommon before loading. showLoading and showTipAndSetClick switch
 * the TipProvider between a loading state and a clickable tip, and do their view work in posts to
 * the UI thread.
 */
package cn.callalin.android.comment.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.callalin.android.comment.activity.ReplyCommentLayoutActivity;
import cn.callalin.android.comment.api.data.CommentListJsonData;
import cn.callalin.android.comment.view.CommentItemView;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.utils.LogUtils;

public abstract class BaseCommentView extends FrameLayout {
    protected View header;
    TipProvider tipProvider;
    /**
     * This is a master switch for the tip container: while it is false, setTipLayoutVisible keeps
     * the container GONE even when asked to show it.
     */
    boolean tipVisible = true;
    private ClickType emptyClickType = ClickType.SHOW_PUBLISH;
    private String emptyTipText = "暂无评论";
    private String loadFailTipText = "载入失败，点击重试";
    /**
     * It is created without a config; resetCommon supplies one. Its publish callback is forwarded
     * to this view's overridable onPublishSuccess.
     */
    protected CommentAware commentAware = new CommentAware(null) {
        @Override
        protected void onPublishSuccess(CommentListJsonData commentListJsonData, int commentTotalCount) {
            BaseCommentView.this.onPublishSuccess(commentListJsonData, commentTotalCount);
        }
    };

    /**
     * This hook runs after a publish broadcast that matches this view's topic and place token, and
     * commentTotalCount already counts the new comment.
     */
    protected void onPublishSuccess(CommentListJsonData commentListJsonData, int commentTotalCount) {

    }

    public BaseCommentView(Context context) {
        super(context);
    }

    public BaseCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseCommentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // CommentAware ignores repeated init calls, so attaching the view again does not register
        // the receiver twice.
        commentAware.init();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        commentAware.release();
    }

    /**
     * This must run before loading. It binds the config, zeroes the count, creates a
     * DefaultTipProvider if none was set, and replaces the tip container's contents with the
     * provider's view.
     */
    protected void resetCommon(CommentConfig commentConfig) {
        commentAware.setCommentConfig(commentConfig);
        commentAware.reset();
        if (tipProvider == null) {
            tipProvider = new DefaultTipProvider(getContext());
        }
        getTipContainer().removeAllViews();
        View tipView = tipProvider.getView(getContext());
        if (tipView != null) {
            // ViewGroup.addView throws if the child already has a parent, so the reused tip view
            // is first detached from any earlier container.
            removeFromParent(tipView);
            getTipContainer().addView(tipView);
        }
    }

    public abstract CommentConfig getCommentConfig();

    public abstract void reset(CommentConfig commentConfig);

    public abstract void setHeader(View header);

    public abstract ViewGroup getTipContainer();

    protected void removeFromParent(View view) {
        if (view != null && view.getParent() != null) {
            ViewGroup vp = (ViewGroup) view.getParent();
            vp.removeView(view);
        }
    }

    /**
     * The change is posted so callers may be on any thread; the container ends up VISIBLE only
     * when both visible and tipVisible are true.
     */
    protected void setTipLayoutVisible(final boolean visible) {
        ActivityTracker.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                getTipContainer().setVisibility(visible && tipVisible ? View.VISIBLE : View.GONE);
            }
        });
    }

    //加载评论列表
    public abstract void loadData();

    protected void showLoading() {
        // The old click listener is cleared at once, before the posted UI work, so a tap while
        // loading does nothing.
        getTipContainer().setOnClickListener(null);
        setTipLayoutVisible(true);
        ActivityTracker.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                tipProvider.hideTip();
                tipProvider.showLoading();
            }
        });
    }

    /**
     * This swaps the loading indicator for the tip text and makes the whole container clickable.
     * On a click, RELOAD calls loadData and SHOW_PUBLISH starts ReplyCommentLayoutActivity with
     * the config's place token, topic and status bar color; any other type does nothing.
     */
    protected void showTipAndSetClick(final String tip, final ClickType type) {
        getTipContainer().setOnClickListener(null);
        setTipLayoutVisible(true);
        ActivityTracker.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.w("showTipAndSetClick", "tip:" + tip + ",type:" + type);
                tipProvider.hideLoading();
                tipProvider.showTip(tip);
                getTipContainer().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (type == ClickType.RELOAD) {
                            //重新加载评论列表
                            loadData();
                        } else if (type == ClickType.SHOW_PUBLISH) {
                            //去发布评论
                            ReplyCommentLayoutActivity.start(getCommentConfig().getPlaceToken(),
                                    getCommentConfig().getTopic(), getCommentConfig().getReplyActivityStatusBarColor());
                        }
                    }
                });

            }
        });
    }

    public void addCommentListener(CommentListener commentListener) {
        commentAware.addCommentListener(commentListener);
    }

    public void removeCommentListener(CommentListener commentListener) {
        commentAware.removeCommentListener(commentListener);
    }

    public TipProvider getTipProvider() {
        return tipProvider;
    }

    public void setTipProvider(TipProvider tipProvider) {
        this.tipProvider = tipProvider;
    }

    public boolean isTipVisible() {
        return tipVisible;
    }

    public void setTipVisible(boolean tipVisible) {
        this.tipVisible = tipVisible;
    }

    public String getEmptyTipText() {
        return emptyTipText;
    }

    public void setEmptyTipText(String emptyTipText) {
        this.emptyTipText = emptyTipText;
    }

    public ClickType getEmptyClickType() {
        return emptyClickType;
    }

    public void setEmptyClickType(ClickType emptyClickType) {
        this.emptyClickType = emptyClickType;
    }

    public View getHeader() {
        return header;
    }

    public String getLoadFailTipText() {
        return loadFailTipText;
    }

    public void setLoadFailTipText(String loadFailTipText) {
        this.loadFailTipText = loadFailTipText;
    }

    /**
     * The empty text and click type are configurable and default to the built-in text and
     * SHOW_PUBLISH.
     */
    public void showEmptyTip() {
        showTipAndSetClick(getEmptyTipText(), getEmptyClickType());
    }

    /**
     * This binds one comment to an item view, applying the config's isShowZan, isShowFloor and
     * isShowJingIcon flags, and then hands the config itself to the view.
     */
    protected void updateCommentView(CommentListJsonData content, CommentItemView view) {
        view.fillView(false,
                getCommentConfig().isShowZan(),
                content, view, null);
        view.fillContent(view, content);
        view.setFloorVisible(getCommentConfig().isShowFloor());
        view.setShowJingIcon(content, getCommentConfig().isShowJingIcon());
        view.setCommentConfig(getCommentConfig());
    }
}
