/*
 * Displays one news article: it reads the article id from intent extras or the launch URI, fetches
 * the article and its related articles through ApiExecutor, writes the built HTML to a file for
 * the ArticleWebView, and fills in the comments, tags, car series and an ad around it. Background
 * work reaches the UI through ActivityTracker.postOnUiThread and postDelayed, and JS snippets are
 * queued through loadJs. initData must run before initView, because initView reads articleId and
 * isJoke. onArticleLoaded creates voteLatch in loadVotes before it schedules further loading. In
 * joke mode the ad, comments, tags and related articles are skipped, and image and GIF state are
 * tracked per position until releaseResources clears them.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.comment.api.data.CommentListJsonData;
import cn.callalin.android.comment.common.CommentHotView;
import cn.callalin.android.comment.common.CommentListener;
import cn.callalin.android.comment.common.DataType;
import cn.callalin.android.core.api.async.ActivityApiRequest;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.ui.DialogHelper;
import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.ApiHelper;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.optimus.lib.views.RowLayout;
import cn.callalin.android.photo.ImageEntity;
import cn.callalin.android.photo.PhotoActivity;
import cn.callalin.android.qichetoutiao.lib.NewsListAdManager;
import cn.callalin.android.qichetoutiao.lib.ArticleManager;
import cn.callalin.android.qichetoutiao.lib.ArticleRouter;
import cn.callalin.android.qichetoutiao.lib.BaseTitleActivity;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.SwipeGestureListener;
import cn.callalin.android.qichetoutiao.lib.UserConfig;
import cn.callalin.android.qichetoutiao.lib.adapter.ArticleListAdapter;
import cn.callalin.android.qichetoutiao.lib.api.RelatedArticleListApi;
import cn.callalin.android.qichetoutiao.lib.util.DeviceUtils;
import cn.callalin.android.qichetoutiao.lib.util.EventUtils;
import cn.callalin.android.qichetoutiao.lib.util.LongParser;
import cn.callalin.android.qichetoutiao.lib.comment.CommentActivity;
import cn.callalin.android.qichetoutiao.lib.comment.CommentHelper;
import cn.callalin.android.qichetoutiao.lib.edit.EditHelper;
import cn.callalin.android.qichetoutiao.lib.edit.SeriesEditHelper;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleEntity;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.widget.HoldingPositionScrollView;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.sdk.advert.view.indicator.LabelTitleIndicator;
import cn.callalin.android.share.ShareManager;
import cn.callalin.android.share.data.ShareType;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Hosts the article page and receives comment-count callbacks as a CommentListener and toolbar
 * actions as a ToolbarActionListener; view clicks route through onClick.
 */
public class NewsDetailsActivity extends BaseTitleActivity implements CommentListener, NewsDetailsToolBar.ToolbarActionListener {
    private NewsDetailsToolBar toolBar;
    HoldingPositionScrollView scrollView;
    View maskView;
    LinearLayout relatedContainer;//相关文章的容器
    TextView sourceView, title, timeView;//原文
    private View shareWeixinView, shareFriendsView, shareQqView, shareMoreView;
    View openSourceView;
    ImageView adCloseView;
    private LinearLayout webContainer;
    ArticleWebView webView;
    View topAdView;
    TextView adDescView;

    private TextView noNetMsgView;

    AdView adView;

    /**
     * Slide animations built once in initAnimations; the hide animation reports its end to
     * HideAnimationListener.
     */
    private TranslateAnimation showAnimation;
    private TranslateAnimation hideAnimation;

    private CommentHotView commentHotView;

    private int statusBarColor;

    ArticleEntity article;

    /**
     * Load state per image position: markMediaLoading stores state 1 with the URL, previewImageAt
     * treats state 2 specially, and processGifImage can append "!detail" to a stored URL in place.
     */
    Map<Integer, ImageState> imageStates = new HashMap<>();
    /**
     * GIF positions seen so far; after processGifImage runs, only the position it was called for
     * maps to true.
     */
    private Map<Integer, Boolean> gifLoaded = new HashMap<>();

    /**
     * Replaced with a new latch of count 1 on each loadVotes call, and counted down at once when
     * the article carries no votes.
     */
    CountDownLatch voteLatch = null;

    /**
     * Passed to every ArticleApiTask in loadArticle; releaseResources sets it to null.
     */
    ApiCallback<ArticleEntity> articleCallback = new ArticleLoadCallback(this);

    private String categoryId;

    /**
     * Starts from the intent extra, is overwritten by the comment callbacks, and is pushed to
     * ArticleManager in onPause.
     */
    private int commentCount;

    /**
     * Number of non-null articles delivered to onArticleLoaded; joke mode stops loading new jokes
     * once it reaches 10.
     */
    private int loadCount;

    private long startTime;

    /**
     * Computed only in releaseResources and only when an article was loaded; otherwise it stays 0.
     */
    private long duration;

    long articleId;

    boolean isJoke;

    /**
     * Set in onDestroy and cleared again in onResume; UI-touching methods return early while it is
     * true.
     */
    boolean isDestroyed;

    SeriesEditHelper editManager;

    VoteInfo voteInfo;

    /**
     * Incremented once per loadImageBatch call.
     */
    int imageRequestCount;

    /**
     * Sets the status bar color, binds swipe handling, and starts the background load; the views
     * themselves are wired in initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isDestroyed = false;
        imageRequestCount = 0;

        // Passed along with every article request in loadArticle.
        categoryId = getIntent().getStringExtra("qc_extra_category_id");

        setUseTitleBar(false);
        setContentView(R.layout.toutiao__activity_news_details);

        statusBarColor = getResources().getColor(R.color.toutiao__detail_status_bar_bg);
        // The darker title-bar color and status-bar mode are used only when the resource flag is
        // on and DeviceUtils accepts the device version; otherwise the detail status bar color is
        // kept.
        if (getResources().getBoolean(R.bool.show_dark_model_in_article_detail_with_miui)
                && DeviceUtils.isSupportedVersion()) {
            statusBarColor = getResources().getColor(R.color.toutiao__title_bar_news_detail_background_color);
            MiscUtils.setStatusBarMode(true, this);
        }
        setStatusBarColor(statusBarColor);

        // AdView is passed in the ignore list of bindWithFlingAction, together with the swipe
        // listener and a MarkReadRunnable.
        List<Class> ignores = new ArrayList<>();
        ignores.add(AdView.class);
        SwipeGestureListener.bindWithFlingAction(this,
                new DetailSwipeListener(this),
                ignores,
                new MarkReadRunnable(this));

        loadArticleInBackground();
    }

    /**
     * Hands a DelayedRefreshRunnable to ActivityTracker.execute, which is separate from the direct
     * loadArticle call made in initView.
     */
    private void loadArticleInBackground() {
        ActivityTracker.execute(new DelayedRefreshRunnable(this));
    }

    /**
     * Does nothing after onDestroy; otherwise it reveals the edit view and gives it an
     * ArticleActionClickListener.
     */
    final void showEditButton() {
        if (isDestroyed) {
            return;
        }

        View editView = findViewById(R.id.toutiao__caibian_edit);
        editView.setVisibility(View.VISIBLE);
        editView.setOnClickListener(new ArticleActionClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
        // Asks NewsListAdManager to drop the ads it holds under this fixed key.
        NewsListAdManager.getInstance().clearAds(555555555L);
    }

    /**
     * Clearing isDestroyed here lets the guarded methods run again, and the related list is
     * rebuilt from the list stored in the container's tag.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isDestroyed = false;
        refreshRelatedList();
    }

    /**
     * Resolves articleId by overriding in order: the long extra, then a non-empty "articleId"
     * string extra, then a non-empty "article_id" URI query parameter. With long extra 5, string
     * "7" and URI article_id=9, the result is 9.
     */
    @Override
    public void initData() {
        startTime = System.currentTimeMillis();
        articleId = getIntent().getLongExtra("qc_extra_article_id", 0);
        // Joke mode applies only when the extra is set and NewsNavigator.isQichetoutiaoApp returns
        // false.
        isJoke = getIntent().getBooleanExtra("toutiao__key_is_joke", false) && !NewsNavigator.isQichetoutiaoApp(this);
        loadCount = 0;
        String articleIdString = getIntent().getStringExtra("articleId");
        if (MiscUtils.isNotEmpty(articleIdString)) {
            articleId = LongParser.parseLong(articleIdString);
        }
        commentCount = getIntent().getIntExtra("qc_extra_comment_count", 0);

        Uri data = getIntent().getData();
        if(data != null) {
            String articleIdParam = data.getQueryParameter("article_id");
            if (MiscUtils.isNotEmpty(articleIdParam)) {
                this.articleId = LongParser.parseLong(articleIdParam);
            }
        }
    }

    /**
     * Looks up and wires all views, then in order builds the animations, starts comment loading,
     * requests the article and sets up the jiakao panel; it depends on articleId and isJoke from
     * initData.
     */
    @Override
    public void initView() {
        scrollView = (HoldingPositionScrollView) findViewById(R.id.news_details_scrollview);
        title = (TextView) findViewById(R.id.news_details_title);
        sourceView = (TextView) findViewById(R.id.news_details_source);
        timeView = (TextView) findViewById(R.id.news_details_time);

        noNetMsgView = (TextView) findViewById(R.id.news_details_no_net_Msg);
        findViewById(R.id.news_details_no_net).setOnClickListener(this);

        webContainer = (LinearLayout) findViewById(R.id.web_father);
        toolBar = (NewsDetailsToolBar) findViewById(R.id.news_details_tool_bar);
        toolBar.setOnToolbarActionListener(this);
        topAdView = findViewById(R.id.news_details_top_ad);
        adDescView = (TextView) findViewById(R.id.news_details_ad_desc);
        adCloseView = (ImageView) findViewById(R.id.news_details_ad_close);
        openSourceView = findViewById(R.id.new_details_btn_open_source);

        maskView = findViewById(R.id.mask);
        maskView.setOnClickListener(this);
        noNetMsgView.setOnClickListener(this);
        sourceView.setOnClickListener(this);
        findViewById(R.id.title_bar_left).setOnClickListener(this);
        TextView btnRight = (TextView) findViewById(R.id.title_bar_right);
        btnRight.setOnClickListener(this);
        // In joke mode the right title button gets a refresh icon and the text "换一换"; onClick then
        // treats it as "load another joke" instead of opening the menu.
        if (isJoke) {
            btnRight.setCompoundDrawablesWithIntrinsicBounds(R.drawable.toutiao__news_ic_refurbish, 0, 0, 0);
            btnRight.setText("换一换");
            btnRight.setCompoundDrawablePadding(MiscUtils.dipToPx(3));
        }

        openSourceView.setOnClickListener(this);

        shareWeixinView = findViewById(R.id.share_weixin);
        shareFriendsView = findViewById(R.id.share_friends);
        shareQqView = findViewById(R.id.share_qq);
        shareMoreView = findViewById(R.id.share_more);

        shareWeixinView.setOnClickListener(this);
        shareFriendsView.setOnClickListener(this);
        shareQqView.setOnClickListener(this);
        shareMoreView.setOnClickListener(this);

        toolBar.bindArticle(articleId, 1);

        if (isJoke) {
            setupJokeMode();
        }

        webView = (ArticleWebView) findViewById(R.id.news_details_web);
        // webView has to be assigned before the ad and article loads start, because later
        // callbacks run JS on it.
        loadDetailAd(73);

        initAnimations();
        loadComments();
        loadArticle(articleId);
        checkJiakaoMode();
    }

    /**
     * Package-level accessor for collaborators such as the runnables this activity creates.
     */
    long getArticleId() {
        return articleId;
    }

    /**
     * Both the header tail and the content must be non-empty; rendering is posted to the UI thread
     * because this runs from the article-load path.
     */
    private void showRelatedText(final String headerTail,final String of) {
        if (MiscUtils.isEmpty(headerTail) || MiscUtils.isEmpty(of)) {
            return;
        }
        ActivityTracker.postOnUiThread(new ContentBannerRunnable(this, headerTail, of));
    }

    /**
     * Requests the banner ad with the given ad id into the detail AdView; nothing is loaded in
     * joke mode, so adView stays null there.
     */
    private void loadDetailAd(int ad) {
        //不加载详情页广告
        if (isJoke) {
            return;
        }

        AdOptions.Builder builder = new AdOptions.Builder(ad);
        adView = (AdView) findViewById(R.id.news_details_ad_view);
        adView.setRequestNotIntercept(false);
        LabelTitleIndicator indicator = new LabelTitleIndicator(NewsDetailsActivity.this);
        // Only the left padding of the indicator title is replaced, with the list's side padding;
        // top, right and bottom keep the indicator's own values.
        indicator.getTitleTextView().setPadding(NewsDetailsActivity.this.getResources().getDimensionPixelSize(R.dimen.toutiao__list_left_right_padding), indicator.getTitleTextView().getPaddingTop(), indicator.getTitleTextView().getPaddingRight(), indicator.getTitleTextView().getPaddingBottom());
        adView.setBannerAdIndicator(indicator);
        AdManager.getInstance().loadAd(adView, builder.build(), new AdDisplayListener(this));
    }

    /**
     * The show animation moves the view up from one full own-height below to its place, and the
     * hide animation moves it down by its own height; each runs for 300 ms.
     */
    protected void initAnimations() {
        showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                1f,
                Animation.RELATIVE_TO_SELF,
                0f);
        showAnimation.setDuration(300);
        showAnimation.setFillBefore(true);
        hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                1f);
        hideAnimation.setDuration(300);
        hideAnimation.setAnimationListener(new HideAnimationListener(this));
    }


    /**
     * Tears down the edit helper, web view and ad, records the viewing time if an article was
     * loaded, reports a duration bucket, clears image state, stops the image loader and removes
     * session cookies.
     */
    @Override
    public void releaseResources() {
        if (editManager != null) {
            editManager.destroy();
        }
        if (webView != null) {
            webView.release();
            webView = null;
        }

        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        if (article != null) {
            duration = System.currentTimeMillis() - startTime;
            EventUtils.recordEvent(articleId, 1, duration);
        }

        if(relatedContainer != null) {
            relatedContainer.removeAllViews();
        }

        // The duration is counted in 500 ms units: 20000 ms gives 40, which falls into the middle
        // bucket, and an unloaded article (duration 0) always lands in the first bucket.
        int timeCount = (int) (duration / 500);
        if (timeCount < 30) {
            EventUtils.onEvent("详情页面查看文章小于30秒");
        } else if (timeCount > 60) {
            EventUtils.onEvent("详情页面查看文章大于60秒");
        } else {
            EventUtils.onEvent("详情页面查看文章30-60秒之间");
        }

        gifLoaded.clear();
        imageStates.clear();
        // Any ArticleApiTask created after this receives a null callback.
        articleCallback = null;

        AppUtils.getImageLoader().stop();
        // CookieSyncManager has to be created before getInstance is called, and a sync is started
        // before the session cookies are removed.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeSessionCookie();
    }

    /**
     * In joke mode the hot-comment view is hidden and nothing is loaded; otherwise it is themed
     * with statusBarColor, which onCreate has already set, and this activity becomes its listener.
     */
    private void loadComments() {
        commentHotView = (CommentHotView) findViewById(R.id.news_details_comment);
        if (isJoke) {
            commentHotView.setVisibility(View.GONE);
        } else {
            commentHotView.setVisibility(View.VISIBLE);
            CommentHelper.initHotView(commentHotView, articleId,statusBarColor, this);
            commentHotView.loadData();
        }
    }

    @Override
    public void onLoading(DataType dataType) {

    }

    /**
     * Takes the server's total as the new comment count; toolBar can be null only if this arrives
     * before initView.
     */
    @Override
    public void onLoaded(DataType dataType, int total) {
        commentCount = total;
        if (toolBar != null) {
            toolBar.setCommentCount(commentCount);
        }
    }

    /**
     * Runs only once an article is loaded, and keeps the larger of the article's own count and the
     * current one, so a failed reload never lowers the number shown.
     */
    @Override
    public void onLoadFail(DataType dataType, Exception exception) {
        if (article != null) {
            commentCount = Math.max(article.getCommentCount(), commentCount);
            toolBar.setCommentCount(commentCount);
        }
    }

    @Override
    public void onCommentSuccess(CommentListJsonData commentListJsonData, int total) {
        commentCount = total;
        if (toolBar != null) {
            toolBar.setCommentCount(commentCount);
        }
    }

    /**
     * Uses request code 100; the result comes back through onActivityResult, which forwards it to
     * the toolbar.
     */
    final void openComment() {
        Intent intent = new Intent(this, CommentActivity.class);
        intent.putExtra("qc_extra_article_id", articleId);
        startActivityForResult(intent, 100);
        overridePendingTransition(R.anim.toutiao__slide_in_right, R.anim.toutiao__non_anim);
    }

    /**
     * Every result goes to the toolbar, and also to the series edit helper once addSerialToEdit
     * has created it.
     */
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		toolBar.onActivityResult(requestCode, resultCode, data);
        if (editManager != null) {
            editManager.onActivityResult(requestCode, resultCode, data);
        }
	}


    /**
     * Validates the series id and hands a single-element list to the edit helper, which is created
     * lazily for the current articleId.
     */
    public void addSerialToEdit(String id) {
        if (MiscUtils.isEmpty(id)) {
            DialogHelper.showToast("发生错误,车系id为空");
            return;
        }

        long serialId = 0;
        // Long.parseLong throws for input such as "12a" or a value beyond the long range; either
        // case shows a toast and stops.
        try {
            serialId = Long.parseLong(id);
        } catch (Exception e) {
            DialogHelper.showToast("发生错误,车系id不是整数");
            return;
        }

        List<Long> serialIds = new ArrayList<>();
        serialIds.add(serialId);

        if (editManager == null) {
            editManager = new SeriesEditHelper(this, articleId);
        }
        editManager.setMainSeries(serialIds, 0);
    }


    /**
     * Runs page setup JS once the page has loaded, then posts InitContentRunnable after 100 ms;
     * when opened from jiakao, it also schedules RefreshContentRunnable after the passed display
     * time.
     */
    public void onWebPageLoaded() {
        if (isDestroyed) {
            return;
        }

        loadJs("setOnClick()");
        if (isJoke) {
            loadJs("setMainClass(\"no-paddingtop\")\n");
        }

        if (!NewsNavigator.isQichetoutiaoApp(getApplication())) {
            loadJs("addDownloadGuide()");
        }

        ActivityTracker.postDelayed(new InitContentRunnable(this), 100);

        if (getIntent().getIntExtra("toutiao_from_jiakao_collection", 0) == 1) {//从驾考进来时会传一个显示时间(单位：秒)
            // The extra is in seconds and defaults to 15, so the refresh runs after 15000 ms when
            // none is given.
            ActivityTracker.postDelayed(new RefreshContentRunnable(this), getIntent().getIntExtra("toutiao_from_jiakao_display_time", 15) * 1000);
        }
    }

    /**
     * Requests every image of the article in one batch, with positions 0..n-1; GIFs are requested
     * in their "!detail" form. ["a.jpg","b.gif"] becomes ["a.jpg","b.gif!detail"]. article must
     * already be loaded.
     */
    public void previewImages() {
        String[] allImages = DetailHelper.parseImages(article.getImages());
        if (allImages == null || allImages.length == 0) {
            return;
        }

        int[] positions = new int[allImages.length];
        for (int i = 0; i < allImages.length; i++) {
            String image = allImages[i];
            positions[i] = i;
            if (image.endsWith(".gif")) {
                allImages[i] += "!detail";
            }
        }
        // Whether the download is forced follows the auto-download setting from DetailHelper.
        loadImageBatch(positions, allImages, DetailHelper.isImageAutoDownload());
    }

    final void showContent() {
        ActivityTracker.postOnUiThread(new HideLoadingTask(this));
    }

    final void showLoading() {
        ActivityTracker.postOnUiThread(new ShowLoadingTask(this));
    }


    /**
     * Posts ShowNoNetTask after 200 ms; the caller disables the button before this.
     */
    final void delayRefreshJoke() {
        ActivityTracker.postDelayed(new ShowNoNetTask(this), 200);
    }

    /**
     * The article request always goes out; the related-article request is skipped in joke mode.
     * Both run on ApiExecutor, so results return asynchronously.
     */
    final void loadArticle(long articleId) {
        ApiExecutor.execute(new ArticleApiTask(articleCallback, articleId, getResources().getString(R.string.toutiao__car_service), categoryId));
        if (!isJoke) {
            ApiExecutor.execute(new RelatedArticlesRequest(this, articleId));
        }
    }

    /**
     * The org.json parse first confirms the input is a non-empty array; fastjson then maps it to
     * CarSerials. Input "[]" or invalid JSON returns null.
     */
    final List<CarSerials> parseCarSerials(String carSerials) {
        try {
            JSONArray array = new JSONArray(carSerials);
            if (0 < array.length()) {
                return JSON.parseArray(carSerials, CarSerials.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Skipped for empty input or joke mode; parsing and rendering happen in CarSerialsRenderTask
     * on the UI thread.
     */
    private void showCarSerials(final String carSerials) {
        if (MiscUtils.isEmpty(carSerials) || isJoke) {
            return;
        }

        ActivityTracker.postOnUiThread(new CarSerialsRenderTask(this, carSerials));
    }

    private void prepareRender() {
    }

    /**
     * Fills the surrounding sections first; the title, source and time header is updated last, on
     * the UI thread.
     */
    private void showArticle(ArticleEntity article) {
        showRelatedText(article.getRelatedText(), article.getRelatedContent());

        showOpenWithButton();

        prepareRender();

        showCarSerials(article.getCarSerials());

        showRelatedTags(article);
        ActivityTracker.postOnUiThread(new ArticleHeaderUpdater(this, article));
    }

    /**
     * The open/download row is hidden in joke mode or when isQichetoutiaoApp is true; otherwise
     * the label is "打开" if NewsNavigator.isDaoliuSupported returns true and "下载" if not.
     */
    private void showOpenWithButton() {
        View openWithContainer = findViewById(R.id.toutiao__load_ad_container);
        if (NewsNavigator.isQichetoutiaoApp(getApplication()) || isJoke) {
            openWithContainer.setVisibility(View.GONE);
        } else {
            openWithContainer.setVisibility(View.VISIBLE);
            TextView openWithView = (TextView) findViewById(R.id.open_with_toutiao);
            if (NewsNavigator.isDaoliuSupported(NewsDetailsActivity.this)) {
                openWithView.setText("打开");
            } else {
                openWithView.setText("下载");
            }

            openWithView.setOnClickListener(new ShareClickListener(this));
            openWithView.setOnLongClickListener(new DebugLongClickListener(this));
        }
    }

    /**
     * Shows the related section and long-click reporting, then rebuilds the tag row from the
     * comma-separated tags, showing at most four; "a,b,c,d,e" shows a to d.
     */
    private void showRelatedTags(ArticleEntity article) {
        if (isJoke) {
            return;
        }

        View relatedView = findViewById(R.id.news_details_text_article_related);
        relatedView.setVisibility(View.VISIBLE);

        EditHelper.setLongClickReport(article.getTags(), article.getArticleId(), relatedView);
        findViewById(R.id.news_details_split1).setVisibility(View.VISIBLE);
        findViewById(R.id.news_details_split2).setVisibility(View.VISIBLE);
        RowLayout tagLayout = (RowLayout) findViewById(R.id.news_details_tags);
        tagLayout.removeAllViews();

        String relatedTags = article.getTags();
        // With no tags, the tag row is cleared but its visibility is left unchanged.
        if (!MiscUtils.isNotEmpty(relatedTags)) {
            return;
        }

        String[] relatedTagArr = relatedTags.split(",");
        // split can return an empty array, for example for ",", and in that case no tag is added
        // and the row is not made visible.
        if (relatedTagArr == null || relatedTagArr.length <= 0) {
            return;
        }

        tagLayout.setVisibility(View.VISIBLE);

        int index = 0;
        while (index < relatedTagArr.length && index < 4) {
            tagLayout.addView(createTagView(relatedTagArr[index]));
            index++;
        }
    }

    /**
     * Each tag becomes an inflated text item whose click listener receives the tag.
     */
    private View createTagView(final String tag) {
        TextView tagView = (TextView) getLayoutInflater().inflate(R.layout.toutiao__item_tags, null);
        tagView.setText("" + tag);
        tagView.setOnClickListener(new TagClickListener(this, tag));
        return tagView;
    }

    /**
     * The click target is the title's parent view; a ScrollTopClickListener is attached only if
     * that parent exists.
     */
    final void bindTitleClick() {
        View titleView = ((View) findViewById(R.id.title_bar_title).getParent());
        if (titleView != null) {
            titleView.setOnClickListener(new ScrollTopClickListener(this));
        }
    }

    /**
     * Runs JS directly on the web view; it does nothing once the web view has been released or the
     * activity destroyed. Callers must already be on the UI thread.
     */
    final void loadWebContent(String content) {
        if (null == webView || isDestroyed) {
            return;
        }

        webView.evaluateJs(content);
    }

    /**
     * Calls the page's replaceImage function with the index and local file path, each as a
     * single-quoted JS string.
     */
    final void replaceImageInWeb(int index, String filePath) {
        loadJs("replaceImage('" + index + "','" + filePath + "')");
    }

    /**
     * Appends the parameters from ApiHelper.buildUrl to the given URL before opening it in a web
     * page.
     */
    final void shareArticleUrl(String articleUrl) {
        StringBuilder url = new StringBuilder(articleUrl);
        ApiHelper.buildUrl(url, "4.3", null, true, null);
        MiscUtils.openWebPageWithParams(this, url.toString(), "qichetoutiao", "");
    }


    /**
     * Back, no-network retry and the jiakao buttons are handled before the article null check;
     * every branch after that check needs a loaded article, and until then a toast is shown
     * instead.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.news_tool_bar_back) {
            doBack();

        } else if (view == noNetMsgView) {
            // A retry reloads the article and, outside joke mode, the hot comments too.
            loadArticle(articleId);
            if (!isJoke) {
                commentHotView.loadData();
            }
        } else if (id == R.id.title_bar_left) {
            doBack();

        } else if (id == R.id.toutiao__jiakao_close) {
            hideJiakaoPanel(true);

        } else if (id == R.id.toutiao__jiakao_ke_1) {
            sendJiakaoChoice(1);

        } else if (id == R.id.toutiao__jiakao_ke_2) {
            sendJiakaoChoice(2);

        } else if (id == R.id.toutiao__jiakao_ke_3) {
            sendJiakaoChoice(3);

        } else if (id == R.id.toutiao__jiakao_ke_4) {
            sendJiakaoChoice(4);

        } else if (article == null) {
            // Which toast appears depends on whether the no-network view is showing.
            if (findViewById(R.id.news_details_no_net).getVisibility() == View.VISIBLE) {
                showToast("网络不可以用");
            } else {
                showToast("心急吃不了热豆腐，您再等等吧！");
            }
            return;

        } else if (view == maskView) {
            maskView.setVisibility(View.GONE);

        } else if (id == R.id.title_bar_right) {
            if (isJoke) {
                // A new joke is loaded only while the polled id is positive and fewer than 10
                // articles have loaded; after 10 loads the button is disabled and the no-joke
                // message is shown.
                long articleId = NewsNavigator.pollJokeArticleId(false);
                if (articleId > 0 && loadCount < 10) {
                    this.articleId = articleId;
                    loadArticle(this.articleId);
                } else {
                    view.setEnabled(false);
                    delayRefreshJoke();
                    noNetMsgView.setEnabled(false);
                    noNetMsgView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.toutiao__news_ic_nojoke, 0, 0);
                    noNetMsgView.setText("猛戳下方\"查看更多精彩段子\"");
                }
            } else {
                showMoreMenu();
            }

        } else if (id == R.id.news_tool_bar_more) {
            showMoreMenu();
            EventUtils.onEvent("文章详情页-工具栏-更多");

        } else if (view == sourceView) {
            MiscUtils.showWebPage(NewsDetailsActivity.this, article.getSourceUrl());
            EventUtils.onEvent("文章详情页-查看原文");

        } else if (id == R.id.share_weixin) {
            ShareManager.getInstance().share("detail", ShareType.WeiXin, buildShareParams(), null);

        } else if (id == R.id.share_friends) {
            ShareManager.getInstance().share("detail", ShareType.WeiXinMoment, buildShareParams(), null);

        } else if (id == R.id.share_qq) {
            ShareManager.getInstance().share("detail", ShareType.QQ, buildShareParams(), null);

        } else if (id == R.id.share_more) {
            ShareManager.getInstance().showShareDialog("detail", buildShareParams(), null);

        } else {
            super.onClick(view);
        }
    }

    /**
     * Hides the toolbar. When isQichetoutiaoApp is true it shows the share row and returns without
     * hiding the split lines; otherwise it shows the joke link and jiakao joke view and then hides
     * the separators.
     */
    public void setupJokeMode() {
        if (toolBar != null) {
            toolBar.setVisibility(View.GONE);
        }
        View toJoke = findViewById(R.id.toutiao__to_joke);
        View shareContainer = findViewById(R.id.toutiao__detail_share_container);
        View jiakaoJoke = findViewById(R.id.toutiao__jiakao_joke);
        if (toJoke != null) {
            if (NewsNavigator.isQichetoutiaoApp(this)) {
                toJoke.setVisibility(View.GONE);
                shareContainer.setVisibility(View.VISIBLE);
                jiakaoJoke.setVisibility(View.GONE);
                return;
            } else {
                toJoke.setVisibility(View.VISIBLE);
                shareContainer.setVisibility(View.GONE);
                jiakaoJoke.setVisibility(View.VISIBLE);
                toJoke.setOnClickListener(new ToJokeClickListener(this));
            }
        }
        // Any exception from hiding the separators is swallowed, so joke setup never fails here.
        try {
            hideSplitLines();
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Hides each separator that exists in the current layout and skips the ones that are missing.
     */
    private void hideSplitLines() {
        View[] views = new View[]{
                findViewById(R.id.news_details_split_ad_bottom),
                findViewById(R.id.news_details_split_ad),
                findViewById(R.id.template_view_split_bottom),
                findViewById(R.id.news_details_split2),
                findViewById(R.id.news_details_split1),
                findViewById(R.id.news_details_split0)};
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reads article.getTitle(), so it is only called from share branches that run after onClick's
     * null check.
     */
    private Map<String, String> buildShareParams() {
        Map<String, String> params = new HashMap<>();
        params.put("articleId", "" + articleId);
        params.put("articleTitle", article.getTitle());
        return params;
    }

    @Override
    public void onBackPressed() {
        // A visible mask is dismissed first; only the next back press leaves the page.
        if (maskView.getVisibility() == View.VISIBLE) {
            maskView.setVisibility(View.GONE);
        } else {
            doBack();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the latest comment count whenever the page leaves the foreground.
        ArticleManager.getInstance().updateCommentCount(articleId, commentCount);
    }

    /**
     * When this is the only activity in its task, it first starts the page-source action, or the
     * package's launch intent if that is empty. It then loads an empty page into the web view and
     * finishes.
     */
    private void doBack() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningTasks(1) returns the current task first, so numActivities counts the
        // activities stacked in this task.
        ActivityManager.RunningTaskInfo task = am.getRunningTasks(1).get(0);
        LogUtils.i("info", "numActivitys: " + task.numActivities);
        if (task.numActivities <= 1) {
            String action = ArticleRouter.getPageSource();
            if (MiscUtils.isNotEmpty(action)) {
                startActivity(new Intent(action));
            } else {
                Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                if (intent != null) {
                    startActivity(intent);
                }
            }
        }
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "<html></html>", "text/html", "UTF-8", null);
        }
        finish();
    }

    /**
     * Can be called from any thread, because the snippet is posted to the UI thread inside a
     * JsLoadRunnable.
     */
    final void loadJs(final String jsCode) {
        ActivityTracker.postOnUiThread(new JsLoadRunnable(this, jsCode));
    }

    /**
     * 用户点击右侧按钮，显示菜单
     */
    private boolean showMoreMenu() {
        // The list is a font-size menu and the selection is handled by FontSizeSelectListener; the
        // return value is always true.
        new AlertDialog.Builder(this)
                .setAdapter(new FontSizeAdapter(this), new FontSizeSelectListener(this))
                .setCancelable(true).create().show();
        return true;
    }

    @Override
    public String getStatName() {
        return "页面：新闻－文章内容（普通新闻）";
    }

    /**
     * Opens the photo viewer at the tapped image. Empty URLs are skipped and the index shifts down
     * for each skipped entry at or before it: ["a","","c"] with index 2 gives list [a,c] and index
     * 1. Any missing data shows a toast instead.
     */
    public void previewImage(int index) {
        if (article != null && article.getImages() != null && article.getImages().length() > 0) {
            String[] originUrls = DetailHelper.parseImages(article.getImages());
            if (originUrls != null && originUrls.length > 0) {
                if (index < 0) {
                    index = 0;
                }
                if (index > originUrls.length - 1) {
                    index = originUrls.length - 1;
                }
                List<String> urlArr = new ArrayList<>();
                for (int i = 0; i < originUrls.length; i++) {
                    String originalUrl = originUrls[i];
                    if (MiscUtils.isEmpty(originalUrl)) {
                        //地址为空的图片不显示，它之后的索引随之前移
                        if (i <= index) {
                            index = index - 1;
                        }
                    } else {
                        urlArr.add(originalUrl);
                    }
                }

                // This catches the case where the tapped image itself was empty at the start, for
                // example ["","b"] with index 0, which reaches -1 and is reset to 0.
                if (index < 0) {
                    index = 0;//如果循环完之后索引则为负数，处理一下，重设为0
                }

                if (urlArr.size() <= 0) {
                    Toast.makeText(getApplication(), "发生未知错误", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    String[] bigUrl = urlArr.toArray(new String[urlArr.size()]);
                    ArrayList<ImageEntity> list = new ArrayList<>();
                    for (String str : bigUrl) {
                        list.add(new ImageEntity(null, null, str));
                    }
                    PhotoActivity.launch(this, index, list);
                }
            } else {
                Toast.makeText(getApplication(), "发生未知错误", Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            Toast.makeText(getApplication(), "发生未知错误", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    @Override
    public void onCommentResult(Intent intent) {

    }

    @Override
    public void onShareResult(Intent intent) {

    }

    @Override
    public boolean isCommentReady() {
        return true;
    }

    @Override
    public String getShareTitle() {
        return article == null ? "汽车头条" : article.getTitle();
    }

    @Override
    public boolean isClickIntercepted() {
        return false;
    }

    /**
     * Clamps pos into range. A cached image opens the viewer unless its stored state is a
     * "!detail" GIF, in which case the GIF is requested again: the plain URL when the state is 2,
     * the stored URL otherwise.
     */
    public void previewImageAt(int pos) {
        String[] allImages = DetailHelper.parseImages(article.getImages());
        if (allImages == null || allImages.length == 0) {
            return;
        }

        pos = Math.max(0, pos);
        pos = Math.min(allImages.length - 1, pos);
        String url = allImages[pos];

        ImageState idleInfo = imageStates.get(pos);
        if (isImageCached(url)) {
            if (idleInfo != null && idleInfo.url.toLowerCase().endsWith(".gif!detail")) {
                if (idleInfo.state == 2) {
                    loadImageBatch(new int[]{pos}, new String[]{url}, true);
                } else {
                    loadImageBatch(new int[]{pos}, new String[]{idleInfo.url}, true);
                }
            } else {
                previewImage(pos);
            }
        } else {
            // An uncached GIF is requested in its "!detail" form only when its stored state
            // already uses that form, the state is not 2, and that form is not cached yet.
            if (url.toLowerCase().endsWith(".gif")
                    && idleInfo != null
                    && idleInfo.url.toLowerCase().endsWith(".gif!detail")
                    && idleInfo.state != 2
                    && !isImageCached(url + "!detail")) {
                url += "!detail";
            }
            loadImageBatch(new int[]{pos}, new String[]{url}, true);
        }
    }


    /**
     * An image counts as cached only when the disk cache has an entry and its file still exists.
     */
    private boolean isImageCached(String url) {
        File imageFile = AppUtils.getImageLoader().getDiskCache().get(url);
        return imageFile != null && imageFile.exists();
    }

    /**
     * Clears the page's media class for that position.
     */
    public void setMediaIdle(int pos, String url) {
        loadJs("setMediaClass('" + pos + "','')");
    }

    /**
     * Marks the position as loading both in the page and in imageStates; a GIF (by the web view's
     * data type) then becomes the single active GIF. webView must not be null here.
     */
    public void markMediaLoading(int pos, String url) {
        loadJs("setMediaClass('" + pos + "','loading')");
        imageStates.put(pos, new ImageState(1, url));

        String type = webView.getDataType(pos);
        if ("gif".equals(type)) {// gif
            processGifImage(pos, url);
        }
    }

    /**
     * Makes index the only loaded GIF. Every other known GIF position is set to waiting, and a
     * stored URL ending in "gif" gets "!detail" appended and is shown from cache or downloaded.
     * With GIFs at 0 and 3, a call for 3 leaves {0:false,3:true}, and "x.gif" at 0 becomes
     * "x.gif!detail".
     */
    public void processGifImage(int index, String url) {

        gifLoaded.put(index, true);

        // Only existing keys are overwritten during the loop, so the key set never changes while
        // it is iterated.
        for (Integer key : gifLoaded.keySet()) {
            boolean loaded = null != key && index == key;
            gifLoaded.put(key, loaded);

            if (!loaded) {
                setMediaWaiting(key, url);

                ImageState state = imageStates.get(key);
                if (state != null && state.url.endsWith("gif")) {
                    state.url = state.url + "!detail";
                    imageStates.put(key, state);
                    if (isImageCached(state.url)) {
                        replaceImageInWeb(key, AppUtils.getImageLoader().getDiskCache().get(state.url).getAbsolutePath());
                    } else {
                        loadImageBatch(new int[]{key}, new String[]{state.url}, DetailHelper.isImageAutoDownload());
                    }
                }
            }
        }
    }

    /**
     * Positions that were never recorded count as not loaded.
     */
    public boolean isGifLoaded(int index) {
        Boolean loaded = gifLoaded.get(index);
        return null != loaded && loaded;
    }

    public void setMediaWaiting(int pos, String url) {
        loadJs("setMediaClass('" + pos + "','waiting')");
    }

    /**
     * The page measures the root element's scroll height and passes it to
     * window.HTMLOUT.getContentHeight.
     */
    final void reportContentHeight() {
        String getContentHeightJS = "window.HTMLOUT.getContentHeight(document.getElementsByTagName('html')[0].scrollHeight);";
        loadJs(getContentHeightJS);
    }

    /**
     * A null index array counts as length 0; the count and the force flag go to
     * ImageDownloadCallback, which handles the downloaded files.
     */
    public void loadImageBatch(int[] index, String[] url, boolean isForce) {
        imageRequestCount++;
        int length = index == null ? 0 : index.length;
        final boolean finalForce = isForce;
        DetailHelper.downloadImages(url, index, isForce, false, new ImageDownloadCallback(this, length, finalForce));
    }

    /**
     * Creates an intent if none is given; the time is in seconds and becomes the delay that
     * onWebPageLoaded multiplies by 1000.
     */
    public static Intent putJiakaoExtras(Intent intent, int time) {
        if (intent == null) {
            intent = new Intent();
        }
        intent.putExtra("toutiao_from_jiakao_display_time", time);
        intent.putExtra("toutiao_from_jiakao_collection", 1);
        return intent;
    }

    /**
     * When opened from jiakao, it shows the question panel, wires its buttons to onClick and adds
     * a layout listener for the scroll view's padding; otherwise it hides the panel at once.
     */
    private void checkJiakaoMode() {
        if (getIntent() != null) {
            if (1 == getIntent().getIntExtra("toutiao_from_jiakao_collection", 0)) {
                findViewById(R.id.toutiao__jiakao_needs_data).setVisibility(View.VISIBLE);
                findViewById(R.id.toutiao__jiakao_close).setVisibility(View.VISIBLE);
                findViewById(R.id.toutiao__jiakao_close).setOnClickListener(this);
                findViewById(R.id.toutiao__jiakao_ke_1).setOnClickListener(this);
                findViewById(R.id.toutiao__jiakao_ke_2).setOnClickListener(this);
                findViewById(R.id.toutiao__jiakao_ke_3).setOnClickListener(this);
                findViewById(R.id.toutiao__jiakao_ke_4).setOnClickListener(this);

                final View scroll = scrollView;
                scroll.getViewTreeObserver().addOnGlobalLayoutListener(new PaddingLayoutListener(this, scroll));

            } else {
                hideJiakaoPanel(false);
            }
        }
    }

    /**
     * Animated, it fades the panel and close button over 800 ms and keeps them transparent
     * afterwards, with the listener handling the scroll view. Without animation, both views are
     * hidden and the top padding is set to 0 immediately.
     */
    final void hideJiakaoPanel(boolean showAnim) {
        if (isDestroyed) {
            return;
        }
        final View scroll = scrollView;
        if (showAnim) {
            View pannel = findViewById(R.id.toutiao__jiakao_needs_data);
            View close = findViewById(R.id.toutiao__jiakao_close);
            Animation hide = new AlphaAnimation(1.0f, 0.0f);
            hide.setDuration(800);
            hide.setAnimationListener(new JiakaoHideAnimListener(this, scroll));
            hide.setFillAfter(true);
            pannel.startAnimation(hide);
            close.startAnimation(hide);

        } else {
            findViewById(R.id.toutiao__jiakao_needs_data).setVisibility(View.GONE);
            findViewById(R.id.toutiao__jiakao_close).setVisibility(View.GONE);
            scroll.setPadding(scroll.getPaddingLeft(), 0, scroll.getPaddingRight(), scroll.getPaddingBottom());
        }
    }

    /**
     * Shrinks the top padding by elapsed time times speed (pixels per millisecond) and scrolls up
     * by the same amount so the content stays in place. At padding 100, speed 0.5 and 40 ms, the
     * step is 20. A step that would go below 0 is cut short: padding 10 with step 20 moves only
     * 10.
     */
    void animatePaddingOut(final View view, final float speed, long lastStep) {
        int paddingTop = view.getPaddingTop();
        if (paddingTop > 0) {
            long now = System.currentTimeMillis();
            int distance = (int) ((now - lastStep) * speed);
            paddingTop -= distance;
            if (paddingTop <= 0) {
                distance += paddingTop;
                paddingTop = 0;
            }
            view.setPadding(view.getPaddingLeft(),
                    paddingTop,
                    view.getPaddingRight(),
                    view.getPaddingBottom());
            final int finalDistance = distance;
            scrollView.scrollBy(0, -finalDistance);
            final long finalNow = System.currentTimeMillis();
            // Schedules the next step about one frame (16 ms) later, with the time of this step;
            // once the padding reaches 0, no further step is scheduled.
            view.postDelayed(new AnimStepRunnable(this, view, speed, finalNow), 16);
        }
    }

    /**
     * Broadcasts the chosen value (1 to 4) with a fixed action, then fades the panel out.
     */
    private void sendJiakaoChoice(int choice) {
        Intent intent = new Intent();
        intent.setAction("cn.callalin.android.qichetoutiao.data_for_jiakao");
        intent.putExtra("toutiao_user_choose", choice);
        sendBroadcast(intent);

        hideJiakaoPanel(true);
    }


    /**
     * A null article shows a toast and closes the page. Otherwise articleId is taken from the
     * loaded entity, so it can differ from the id requested.
     */
    final void onArticleLoaded(ArticleEntity article) {
        if (article != null) {
            loadCount++;
            this.article = article;
            articleId = this.article.getArticleId();

            // loadVotes must run before WaitAndLoadRunnable is started so that voteLatch is
            // already a fresh latch for this article.
            loadVotes(article.getVotes());

            showArticle(article);
            ActivityTracker.execute(new WaitAndLoadRunnable(this));

        } else {
            showToast("非常抱歉，暂时无法查看此文章。");
            finish();
        }
    }

    /**
     * An article without votes releases the latch immediately; otherwise the vote data is loaded
     * by VoteLoadRunnable in the background.
     */
    private void loadVotes(String votes) {
        voteLatch = new CountDownLatch(1);
        if (MiscUtils.isEmpty(votes)) {
            voteLatch.countDown();
        } else {
            ActivityTracker.execute(new VoteLoadRunnable(this, votes));
        }
    }

    /**
     * Reads each "id" from the vote list and collects the positive values stored under "pk_id_"
     * plus that id. [{"id":"7"}] with a stored 3 gives {"7":3}. voteResultsJson is set only if at
     * least one value was found, and a parse error clears voteListJson so no vote script is built.
     */
    final void fillVoteResults(VoteInfo vote) {
        try {
            JSONArray list = new JSONArray(vote.voteListJson);
            List<String> ids = new ArrayList<>();
            for (int i = 0; i < list.length(); i++) {
                ids.add(list.getJSONObject(i).getString("id"));
            }
            JSONObject results = new JSONObject();
            boolean voted = false;
            for (String id : ids) {
                long pkid = UserConfig.getLongValue("pk_id_" + id);
                if (pkid > 0) {
                    results.put(id, pkid);
                    voted = true;
                }
            }

            if (voted) {
                vote.voteResultsJson = results.toString();
            }

        } catch (Exception e) {
            e.printStackTrace();
            vote.voteListJson = null;
        }
    }

    /**
     * Builds the HTML for the article, saves it under "pages/<id>/" and posts a runnable that
     * loads that file. If saving fails, the stylesheet and scripts are inlined and the HTML string
     * is loaded directly instead.
     */
    final void renderArticleContent(ArticleEntity article) {
        String docId = "pages/" + article.getArticleId();

        String content = article.getContent();
        String voteStr = "";
        // If no vote list came with the load, the one saved for this article id is used and filled
        // with stored results.
        if (voteInfo == null || (voteInfo != null && MiscUtils.isEmpty(voteInfo.voteListJson))) {
            String savedVoteInfo = UserConfig.getValue("vote_list_info__" + article.getArticleId());
            if (MiscUtils.isNotEmpty(savedVoteInfo)) {
                if (voteInfo == null) {
                    voteInfo = new VoteInfo();
                }
                voteInfo.voteListJson = savedVoteInfo;
                fillVoteResults(voteInfo);
            }
        }
        if (voteInfo != null && MiscUtils.isNotEmpty(voteInfo.voteListJson)) {
            String experts = "";
            if (MiscUtils.isNotEmpty(voteInfo.voteResultsJson)) {
                experts = ",voteResults:" + voteInfo.voteResultsJson;
            }
            // The vote data is injected as a global MC__EXTRADATA object holding the vote list
            // and, if present, the stored results.
            voteStr = "<script>var MC__EXTRADATA = {vote:" + voteInfo.voteListJson + experts + "}</script>";
        }

        // The replace calls bind to voteStr alone, not to content: they remove backslashes and
        // unquote embedded objects, turning "\"{" into "{" and "}\"" into "}".
        String temp = DetailHelper.buildHtml(this, content + voteStr.replace("\\", "").replace("\"{", "{").replace("}\"", "}"));
        if (temp == null) {
            ActivityTracker.postOnUiThread(new LoadFailRunnable(this));
        } else {
            try {
                DetailHelper.saveHtmlFile(docId + File.separator, new ByteArrayInputStream(temp.getBytes()));
                ActivityTracker.postOnUiThread(new LoadFileRunnable(this, docId));
            } catch (Exception e) {
                // The failure runnable is posted before the inline fallback, so both are queued on
                // the UI thread in that order.
                ActivityTracker.postOnUiThread(new LoadFailRunnable(this));
                String css = "<style>" + DetailHelper.readAsset(getApplication(), "css/main.css") + "</style>";
                String js = "<script>" + DetailHelper.readAsset(getApplication(), "js/format.js") + "</script>";
                String js2 = "<script>" + DetailHelper.readAsset(getApplication(), "js/my_fun.js") + "</script>";
                temp = temp.replace("<style></style>", css).replace("<script src=\"../../js/format.js\"></script>", js).replace("<script src=\"../../js/my_fun.js\"></script>", js2);
                ActivityTracker.postOnUiThread(new LoadHtmlRunnable(this, temp));
            }
            // The article is recorded whether the file was saved or the inline fallback was used;
            // this is skipped only when buildHtml returns null.
            DetailHelper.recordArticle(this.article, 1, commentCount);
        }
    }

    /**
     * Empty results are dropped; the list is rendered on the UI thread.
     */
    private void showRelatedArticles(List<ArticleListEntity> entities) {
        if (MiscUtils.isEmptyCollection(entities)) {
            return;
        }
        ActivityTracker.postOnUiThread(new RelatedArticlesRunnable(this, entities));
    }

    /**
     * Rebuilds the related section from scratch, with a 1 px divider before the first item; each
     * row's click listener receives the adapter, its position and the list.
     */
    final void showRelatedList(List<ArticleListEntity> list) {
        if (isJoke) {
            return;
        }
        relatedContainer.setVisibility(View.VISIBLE);
        relatedContainer.removeAllViews();
        ArticleListAdapter adapter = new ArticleListAdapter(list, false, null);
        for (int i = 0; i < adapter.getCount(); i++) {

            if (i == 0) {
                View lineTop = new View(this);
                lineTop.setBackgroundColor(getResources().getColor(R.color.toutiao__color_common_line_day));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                lineTop.setLayoutParams(params);
                relatedContainer.addView(lineTop);
            }

            View view = adapter.getView(i, null, relatedContainer);
            relatedContainer.addView(view);
            view.setOnClickListener(new RelatedArticleClickListener(this, adapter, i, list));
            relatedContainer.requestLayout();
        }
    }

    /**
     * Redraws the related list from the list stored in the container's tag. The unchecked generic
     * cast throws only when the tag is not a List at all, and that case is ignored.
     */
    private void refreshRelatedList() {
        if (null != relatedContainer && null != relatedContainer.getTag()) {
            try {
                List<ArticleListEntity> tagObj = (List<ArticleListEntity>) relatedContainer.getTag();
                if (MiscUtils.isNotEmptyCollection(tagObj)) {
                    showRelatedList(tagObj);
                }
            } catch (ClassCastException e) {
            }
        }
    }

    /**
     * Fetches related articles for one id off the UI thread and passes them to showRelatedArticles
     * on success.
     */
    static class RelatedArticlesRequest extends ActivityApiRequest<NewsDetailsActivity, List<ArticleListEntity>> {
        long articleId;

        public RelatedArticlesRequest(NewsDetailsActivity activity, long articleId) {
            super(activity);
            this.articleId = articleId;
        }

        @Override
        public List<ArticleListEntity> request() throws Exception {
            return new RelatedArticleListApi().get(articleId);
        }

        @Override
        public void onApiSuccess(List<ArticleListEntity> data) {
            get().showRelatedArticles(data);
        }
    }

    /**
     * state is 1 once markMediaLoading runs, and previewImageAt treats 2 separately; url can gain
     * a "!detail" suffix in processGifImage.
     */
    class ImageState {
        public ImageState(int state, String url) {
            this.state = state;
            this.url = url;
        }

        int state;//1加载中
        String url;
    }


    /**
     * voteListJson is a JSON array of vote objects each with an "id"; voteResultsJson is an object
     * that maps those ids to stored values.
     */
    class VoteInfo {
        String voteListJson;
        String voteResultsJson;
    }
}
