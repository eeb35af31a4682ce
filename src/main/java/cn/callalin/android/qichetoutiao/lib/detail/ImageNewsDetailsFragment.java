/*
 * Shows an image-gallery article in a photo viewer with a bottom toolbar and comment support.
 * onActivityCreated adds a loading/error panel and starts an ArticleApiTask with this fragment as
 * its callback. A start shows progress, and a failure shows the no-net message, whose click
 * retries. On success the article's media content is parsed into images for the pager. The
 * inherited comment count is shared state: the article can raise it, comment callbacks overwrite
 * it, and it is saved to ArticleManager on pause.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.comment.api.data.CommentListJsonData;
import cn.callalin.android.comment.common.CommentListener;
import cn.callalin.android.comment.common.DataType;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.utils.AppUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.photo.ImageEntity;
import cn.callalin.android.photo.PhotoViewerFragment;
import cn.callalin.android.qichetoutiao.lib.ArticleManager;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.comment.CommentController;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleEntity;

import java.util.ArrayList;

/**
 * 图片新闻详情页
 */
public class ImageNewsDetailsFragment extends PhotoViewerFragment
        implements CommentListener, NewsDetailsToolBar.ToolbarActionListener, ApiCallback {

    /**
     * Holds both the progress view and the no-net message. It is visible while loading or after a
     * failure, and hidden once images render.
     */
    private ViewGroup loadingContainer;
    private View loadingProgress;
    private View noNetView;
    private NewsDetailsToolBar toolBar;
    /**
     * Null until the API result arrives; getShareTitle and clearContainer fall back to other
     * values while it is null.
     */
    private ArticleEntity article;

    private CommentController commentPanel;
    /**
     * Returned by isDestroyed; set false when the activity is created and true in onDestroy.
     */
    private boolean destroyed;

    @Override
    public void onApiSuccess(Object data) {
        showArticle((ArticleEntity) data);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    //////                             生命周期                                                 //
    //////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The error layout is inflated without attaching and then added, so loadingProgress and
        // noNetView exist before any API callback touches them.
        loadingContainer = (ViewGroup) getView().findViewById(R.id.libui__loading_container);
        View view = getActivity().getLayoutInflater()
                .inflate(R.layout.toutiao__multi_img_error, loadingContainer, false);
        loadingContainer.addView(view);
        loadingProgress = view.findViewById(R.id.loading_progress);
        noNetView = view.findViewById(R.id.no_net_msg);
        noNetView.setOnClickListener(this);
        destroyed = false;
        loadArticle();
    }

    private void loadArticle() {
        // Category is the car-service string and source is null. The task calls back on this
        // fragment for start, success, failure and finish.
        ApiExecutor.execute(new ArticleApiTask(this, articleId, getString(R.string.toutiao__car_service), null));
    }

    @Override
    protected void clearContainer(ViewGroup container) {
        // A fresh toolbar is created each time this runs, so its theme, binding, listener and
        // comment count are set again every time.
        super.clearContainer(container);
        toolBar = new NewsDetailsToolBar(getContext());
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.toutiao__bottom_bar_height));
        container.addView(toolBar, lp);
        toolBar.applyWhiteTheme();
        toolBar.bindArticle(articleId, 4);
        toolBar.setOnToolbarActionListener(this);
        // Shows the larger of the inherited commentCount and the article's count. For example, 12
        // stored and 15 from the article shows 15, while 20 stored stays 20.
        if (article != null) {
            if (article.getCommentCount() > commentCount) {
                commentCount = article.getCommentCount();
            }
            toolBar.setCommentCount(commentCount);
        } else {
            toolBar.setCommentCount(commentCount);
        }
        hideShadow(toolBar);
    }

    private void hideShadow(View view) {
        view.findViewById(R.id.shadow).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Tapping the no-net message retries the whole article load.
        if (v.getId() == R.id.no_net_msg) {
            loadArticle();
        }
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // toolBar stays null until clearContainer has run, so results that arrive earlier are not
        // forwarded.
        if (toolBar != null) {
            toolBar.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void showArticle(ArticleEntity article) {
        renderArticle(article);
    }

    private void renderArticle(ArticleEntity article) {
        loadingContainer.setVisibility(View.GONE);
        this.article = article;
        // Recorded with type 4, the same value the toolbar is bound with, and with the larger of
        // the two comment counts.
        DetailHelper.recordArticle(this.article,
                4,
                Math.max(commentCount, this.article.getCommentCount()));
        ArrayList<ImageEntity> images = DetailHelper.parseImages(article.getMediaContent(), article.getTitle());
        // An article without parsable images counts as a failure: the retry message is shown
        // instead of an empty pager, and no comment controller is created.
        if (MiscUtils.isEmptyCollection(images)) {
            onApiFailure(new Exception("图片数据为空"));
        } else {
            initPager(images);
            commentPanel = new CommentController(
                    this.article.getArticleId(),
                    getResources().getColor(R.color.libui__activity_statusbar_bg),
                    this);
        }
    }

    @Override
    public void onApiStarted() {
        loadingContainer.setVisibility(View.VISIBLE);
        noNetView.setVisibility(View.GONE);
        loadingProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onApiFailure(Exception exception) {
        loadingContainer.setVisibility(View.VISIBLE);
        noNetView.setVisibility(View.VISIBLE);
        loadingProgress.setVisibility(View.GONE);
    }

    @Override
    public void onApiFinished() {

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
        return article == null ? "文章分享" : article.getTitle();
    }

    /**
     * Calls disallowInterception and then always lets the click through.
     */
    @Override
    public boolean isClickIntercepted() {
        disallowInterception();
        return false;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    //////                             生命周期                                                 //
    //////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onPause() {
        super.onPause();
        // Saves the current count under this article id each time the fragment pauses.
        ArticleManager.getInstance().updateCommentCount(articleId, commentCount);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // commentPanel exists only after a successful render, hence the null check.
        if (commentPanel != null) {
            commentPanel.destroy();
        }
        AppUtils.getImageLoader().stop();
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public String getStatName() {
        return "页面：新闻－文章内容（图片新闻）";
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    //////                             评论回调                                               //
    //////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onLoading(DataType dataType) {

    }

    @Override
    public void onLoaded(DataType dataType, int count) {
        // Comment callbacks overwrite the count outright, whereas clearContainer keeps the larger
        // value.
        commentCount = count;
        if (toolBar != null) {
            toolBar.setCommentCount(commentCount);
        }
    }

    @Override
    public void onLoadFail(DataType dataType, Exception exception) {

    }

    @Override
    public void onCommentSuccess(CommentListJsonData data, int count) {
        commentCount = count;
        if (toolBar != null) {
            toolBar.setCommentCount(commentCount);
        }
    }
}
