/*
 * Builds the bottom action bar of an article page: write-comment field, comment entry with a count
 * badge, like/collect and share buttons. bindArticle supplies the article id and type that every
 * click, event and collect request depends on, so it must run before the user can interact.
 * Collect state always comes from ArticleManager. A toggle goes through CollectTask on
 * ApiExecutor, or through a login with request code 512 when no account exists. The host activity
 * must forward onActivityResult so that comment results (request code 100) and finished logins
 * reach this view. ToolbarActionListener lets the host veto clicks and supply the share title and
 * comment readiness.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.core.api.async.ApiContextTask;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.ui.DialogHelper;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.qichetoutiao.lib.ArticleManager;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.UserConfig;
import cn.callalin.android.qichetoutiao.lib.util.DateUtils;
import cn.callalin.android.qichetoutiao.lib.util.EventUtils;
import cn.callalin.android.qichetoutiao.lib.api.CollectApi;
import cn.callalin.android.qichetoutiao.lib.api.CollectIDListApi;
import cn.callalin.android.qichetoutiao.lib.comment.CommentActivity;
import cn.callalin.android.qichetoutiao.lib.comment.CommentHelper;
import cn.callalin.android.share.ShareManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 新闻详情工具栏
 */
public class NewsDetailsToolBar extends LinearLayout implements View.OnClickListener {

    /**
     * Zero until bindArticle is called; sent with collect requests, share data and the comment
     * page intent.
     */
    long articleId;
    private ImageView btnBack;
    private ImageView likeButton;
    private ImageView shareButton;
    private ImageView moreButton;
    private ImageView commentImage;
    private TextView commentBadge;
    private TextView writeCommentView;
    private View commentEntryView;
    private ToolbarActionListener actionListener;

    /**
     * Icons for the uncollected and collected states; applyWhiteTheme can replace the default one,
     * and refreshLikeState picks between them.
     */
    private int defaultLikeIcon = R.drawable.toutiao__news_heart_default;
    private int checkedLikeIcon = R.drawable.toutiao__news_heart_checked;
    private int commentCount;
    /**
     * Selects the analytics label in the report methods: 1, 4 and 5 map to the labels the event
     * strings name. Any other value reports nothing.
     */
    private int articleType;

    public NewsDetailsToolBar(Context context) {
        super(context);
        init(context);
    }

    public NewsDetailsToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        View layout = View.inflate(context, R.layout.toutiao__news_details_tool_bar, null);
        btnBack = (ImageView) layout.findViewById(R.id.news_tool_bar_back);
        writeCommentView = (TextView) layout.findViewById(R.id.news_tool_bar_write_comment);
        commentEntryView = layout.findViewById(R.id.news_tool_bar_comment);
        commentBadge = (TextView) layout.findViewById(R.id.news_details_comment_badge);
        likeButton = (ImageView) layout.findViewById(R.id.news_tool_bar_like);
        shareButton = (ImageView) layout.findViewById(R.id.news_tool_bar_share);
        moreButton = (ImageView) layout.findViewById(R.id.news_tool_bar_more);
        commentImage = (ImageView) layout.findViewById(R.id.news_tool_bar_img_comment);
        addView(layout);
        if (UserConfig.isMagicCodeEnabled()) {
            // The long-click handler on the comment entry is attached only when UserConfig enables
            // it, so in other builds a long press does nothing special.
            commentEntryView.setOnLongClickListener(new ArticleIdLongClickListener(this));
        }
        setViewOnClickListener(this);
    }

    public int getCommentCount() {
        return commentCount;
    }

    /**
     * A count above zero shows the badge and formats it with DateUtils.formatWanCount. Zero or a
     * negative value hides the badge but is still stored.
     */
    public void setCommentCount(int count) {
        commentCount = count;
        if (count > 0) {
            showCommentBadge();
            updateCommentBadge(count);
        } else {
            hideCommentBadge();
        }
    }

    public void bindArticle(long articleId, int articleType) {
        this.articleId = articleId;
        this.articleType = articleType;
        refreshLikeState(false);
    }

    private void setViewOnClickListener(OnClickListener l) {
        writeCommentView.setOnClickListener(l);
        commentEntryView.setOnClickListener(l);
        likeButton.setOnClickListener(l);
        shareButton.setOnClickListener(l);
    }

    private void hideCommentBadge() {
        if (commentBadge != null) {
            commentBadge.setVisibility(GONE);
        }
    }

    private void showCommentBadge() {
        if (commentBadge != null) {
            commentBadge.setVisibility(VISIBLE);
        }
    }

    private void updateCommentBadge(int count) {
        if (commentBadge != null) {
            commentBadge.setText(DateUtils.formatWanCount(count));
        }
    }

    /**
     * Stores the collected flag as the button's tag and swaps the icon. Despite the parameter
     * name, showToast only controls whether a collected state also sends the collect analytics
     * event; no toast is shown here.
     */
    void refreshLikeState(boolean showToast) {
        final boolean collected = ArticleManager.getInstance().isCollected(articleId);
        likeButton.setTag(collected);
        if (collected) {
            likeButton.setImageResource(checkedLikeIcon);
            if (showToast) {
                reportCollectEvent();
            }
        } else {
            likeButton.setImageResource(defaultLikeIcon);
        }
    }

    /**
     * A resource id of 0 or less means "keep the current icon", so callers can change one state's
     * icon alone.
     */
    private void setLikeIcons(int defaultResId, int checkedResId) {
        if (defaultResId > 0) {
            defaultLikeIcon = defaultResId;
        }
        if (checkedResId > 0) {
            checkedLikeIcon = checkedResId;
        }
    }

    /**
     * The new default like icon only appears at the next refreshLikeState, so calling this before
     * bindArticle lets the first refresh pick it up.
     */
    public void applyWhiteTheme() {
        setLikeIcons(R.drawable.toutiao__tool_bar_heart_wte, checkedLikeIcon);
        writeCommentView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.toutiao__news_ic_comment_write_wte, 0, 0, 0);
        commentImage.setImageResource(R.drawable.toutiao__details_comment_badge_wte);
        shareButton.setImageResource(R.drawable.toutiao__toutiao__tool_bar_share_wte);
    }

    private void showCollectResultToast() {
        // Reads the state after CollectTask has refreshed it, so the message describes the new
        // state: collected gives "收藏成功!".
        boolean collected = ArticleManager.getInstance().isCollected(articleId);
        String msg = collected ? "收藏成功!" : "取消收藏成功~";
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    private void showOperationFailedToast() {
        Toast.makeText(getContext(), "操作失败，可能是网络不太给力哦~", Toast.LENGTH_SHORT).show();
    }

    /**
     * Without an account, this starts a login with request code 512 and the collect is not retried
     * automatically. The stat source falls back to the activity's class name when the product
     * string is empty. With an account, the current state is handed to CollectTask, which requests
     * the opposite.
     */
    private void collectArticle(Activity activity) {
        if (AccountManager.getInstance().getCurrentAccount() == null) {
            String statFrom = getResources().getString(R.string.product);
            AccountManager.getInstance().login(activity, CheckType.FALSE, 512, MiscUtils.isEmpty(statFrom) ? activity.getClass().getSimpleName() : statFrom);
        } else {
            boolean collected = ArticleManager.getInstance().isCollected(articleId);
            ApiExecutor.execute(new CollectTask(this, articleId, collected));
            EventUtils.onEvent("文章详情页-工具栏-收藏");
        }
    }

    private void onLoginResult(Intent data) {
    }

    public void syncCollectIds() {
        ApiExecutor.execute(new CollectIdSyncTask(this));
    }

    /**
     * Only RESULT_OK results are handled. Code 100 comes from openCommentPage and is forwarded to
     * the listener. Code 512 comes from the login in collectArticle and triggers a sync of
     * collected ids so the like icon can catch up.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    if (actionListener != null) {
                        actionListener.onCommentResult(data);
                    }
                    onLoginResult(data);
                    break;
                case 512:
                    onLoginResult(data);
                    syncCollectIds();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A listener that intercepts clicks blocks every toolbar action, including share and like.
        if (actionListener != null && actionListener.isClickIntercepted()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.news_tool_bar_write_comment) {
            // Writing a comment needs a listener: a ready listener opens the inline writer,
            // otherwise the full comment page opens. Without a listener the click does nothing.
            if (actionListener != null) {
                if (actionListener.isCommentReady()) {
                    CommentHelper.writeComment(articleId);
                } else {
                    openCommentPage();
                }
            }
        } else if (id == R.id.news_tool_bar_share) {
            Map<String, String> data = new HashMap<>();
            data.put("articleId", "" + articleId);
            // Without a listener the share title falls back to a fixed generic title.
            data.put("articleTitle", actionListener == null ? "汽车头条文章分享" : actionListener.getShareTitle());
            ShareManager.getInstance().showShareDialog("detail", data, null);
            reportShareEvent();
        } else if (id == R.id.news_tool_bar_like) {
            Activity activity;
            // The view may sit in a non-activity context, so the tracked current activity is used
            // instead. If neither exists, the collect fails with a toast.
            if (getContext() instanceof Activity) {
                activity = (Activity) getContext();
            } else {
                activity = ActivityTracker.getCurrentActivity();
            }
            if (activity == null) {
                DialogHelper.showToast("收藏失败");
            } else {
                collectArticle(activity);
            }
        } else if (id == R.id.news_tool_bar_comment) {
            openCommentPage();
            EventUtils.onEvent("文章详情页热门评论-查看更多精彩评论");
        }
    }

    private void openCommentPage() {
        Activity activity;
        if (getContext() instanceof Activity) {
            activity = (Activity) getContext();
        } else {
            activity = ActivityTracker.getCurrentActivity();
        }
        if (activity == null) {
            DialogHelper.showToast("打开评论页面失败");
        } else {
            Intent intent = new Intent(activity, CommentActivity.class);
            intent.putExtra("qc_extra_article_id", articleId);
            // Request code 100 must match the case in onActivityResult, or comment results will
            // not reach the listener.
            activity.startActivityForResult(intent, 100);
            activity.overridePendingTransition(R.anim.toutiao__slide_in_right, R.anim.toutiao__non_anim);
        }
    }

    public ToolbarActionListener getOnToolbarActionListener() {
        return actionListener;
    }

    public void setOnToolbarActionListener(ToolbarActionListener l) {
        actionListener = l;
    }

    /**
     * Runs ToolbarUpdateRunnable through the view's message queue, so callers on any thread can
     * request an update.
     */
    public void postToolbarUpdate(boolean showToast) {
        post(new ToolbarUpdateRunnable(this, showToast));
    }

    final void reportCommentEvent() {
        if (articleType == 1) {
            EventUtils.onEvent("新闻－文章内容（普通新闻）－评论");
        } else if (articleType == 4) {
            EventUtils.onEvent("新闻－文章内容（图片新闻）－评论");
        } else if (articleType == 5) {
            EventUtils.onEvent("新闻－文章内容（视频新闻）－评论");
        }
    }

    private void reportShareEvent() {
        if (articleType == 1) {
            EventUtils.onEvent("新闻－文章内容（普通新闻）－分享");
        } else if (articleType == 4) {
            EventUtils.onEvent("新闻－文章内容（图片新闻）－分享");
        } else if (articleType == 5) {
            EventUtils.onEvent("新闻－文章内容（视频新闻）－分享");
        }
    }

    private void reportCollectEvent() {
        if (articleType == 1) {
            EventUtils.onEvent("新闻－文章内容（普通新闻）－收藏");
        } else if (articleType == 4) {
            EventUtils.onEvent("新闻－文章内容（图片新闻）－收藏");
        } else if (articleType == 5) {
            EventUtils.onEvent("新闻－文章内容（视频新闻）－收藏");
        }
    }

    public static interface ToolbarActionListener {

        boolean isClickIntercepted();

        String getShareTitle();

        void onShareResult(Intent data);

        boolean isCommentReady();

        void onCommentResult(Intent data);
    }

    /**
     * Sends the opposite of the collected value it was given: an article that was collected
     * becomes uncollected. The like button stays disabled from onApiStarted until onApiFinished,
     * so a second tap cannot start an overlapping request.
     */
    private static class CollectTask extends ApiContextTask<NewsDetailsToolBar, Boolean> {

        long articleId;
        boolean collected;

        CollectTask(NewsDetailsToolBar toolBar, long articleId, boolean collected) {
            super(toolBar);
            this.articleId = articleId;
            this.collected = collected;
        }

        @Override
        public Boolean request() throws Exception {
            return new CollectApi().collect(articleId, !collected);
        }

        /**
         * The returned Boolean is not checked: any successful call re-reads the state from
         * ArticleManager and shows a toast matching it.
         */
        @Override
        public void onApiSuccess(Boolean success) {
            get().refreshLikeState(true);
            get().showCollectResultToast();
        }

        @Override
        public void onApiFailure(Exception exception) {
            get().showOperationFailedToast();
        }

        @Override
        public void onApiFinished() {
            super.onApiFinished();
            get().likeButton.setEnabled(true);
        }

        @Override
        public void onApiStarted() {
            super.onApiStarted();
            get().likeButton.setEnabled(false);
        }
    }

    /**
     * Fetches the collected id list after a login. The like icon is refreshed only when the sync
     * reports true.
     */
    private static class CollectIdSyncTask extends ApiContextTask<NewsDetailsToolBar, Boolean> {

        CollectIdSyncTask(NewsDetailsToolBar toolBar) {
            super(toolBar);
        }

        @Override
        public Boolean request() throws Exception {
            return new CollectIDListApi().syncIDs();
        }

        @Override
        public void onApiSuccess(Boolean result) {
            if (result) {
                get().refreshLikeState(false);
            }
        }
    }

}
