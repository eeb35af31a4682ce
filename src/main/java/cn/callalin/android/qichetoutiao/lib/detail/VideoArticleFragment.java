package cn.callalin.android.qichetoutiao.lib.detail;

import android.os.Bundle;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.qichetoutiao.lib.ArticleManager;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.comment.CommentController;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleEntity;

/**
 * One video article: the player with the video's title and description, and the tool bar with its
 * comments.
 */
public class VideoArticleFragment extends VideoNewsFragment implements ApiCallback {
    private ArticleEntity article;
    private CommentController commentController;

    public static VideoArticleFragment newInstance(long articleId, int commentCount, String categoryId) {
        VideoArticleFragment fragment = new VideoArticleFragment();
        Bundle args = new Bundle();
        args.putLong("__key_article_id", articleId);
        args.putInt("__key_comment_count", commentCount);
        args.putString("qc_extra_category_id", categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadArticle() {
        ApiExecutor.execute(new ArticleApiTask(this, articleId, getString(R.string.toutiao__car_service),
                getArguments().getString("qc_extra_category_id")));
    }

    @Override
    public void onApiStarted() {
        showLoading();
    }

    @Override
    public void onApiSuccess(Object data) {
        article = (ArticleEntity) data;
        VideoUtils.VideoInfo2 video = DetailHelper.parseVideoInfo(article.getMediaContent(), article.getTitle());
        if (video == null) {
            showNoNet();
            return;
        }
        hideLoading();
        fragmentListener = VideoDetailFragment.createWithInfo(video);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.video_news_video_container, fragmentListener)
                .commit();
        commentCount = Math.max(getArguments().getInt("__key_comment_count"), article.getCommentCount());
        updateToolbar(articleId, commentCount);
        DetailHelper.recordArticle(article, 5, commentCount);
        if (commentController == null) {
            commentController = new CommentController(articleId,
                    getResources().getColor(R.color.toutiao__video_status_bar_bg), this);
        }
    }

    @Override
    public void onApiFailure(Exception exception) {
        showNoNet();
    }

    @Override
    public void onApiFinished() {
    }

    @Override
    public String getShareTitle() {
        return article == null ? "视频分享" : article.getTitle();
    }

    @Override
    public boolean isDestroyed() {
        return isDestroyed;
    }

    @Override
    public void onPause() {
        super.onPause();
        ArticleManager.getInstance().updateCommentCount(articleId, commentCount);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (commentController != null) {
            commentController.destroy();
        }
    }

    @Override
    public String getStatName() {
        return "页面：新闻－文章内容（视频新闻）";
    }
}
