/*
 * Handles the API result for a video topic page. It parses the article's media into video data and
 * either builds the child video fragment the first time or, later, reuses it and starts playback.
 * It then refreshes the comment toolbar and comment list. Child fragment and comment controller
 * live on the VideoTopicFragment and are created only on the first success.
 */
package cn.callalin.android.qichetoutiao.lib.news;

import cn.callalin.android.core.ui.DialogHelper;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.comment.CommentController;
import cn.callalin.android.qichetoutiao.lib.detail.ApiCallback;
import cn.callalin.android.qichetoutiao.lib.detail.DetailHelper;
import cn.callalin.android.qichetoutiao.lib.detail.VideoDetailFragment;
import cn.callalin.android.qichetoutiao.lib.detail.VideoUtils;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleEntity;

class VideoDetailCallback implements ApiCallback {

    final VideoTopicFragment videoFragment;

    VideoDetailCallback(VideoTopicFragment videoFragment) {
        this.videoFragment = videoFragment;
    }

    @Override
    public void onApiSuccess(Object result) {
        // The result must be an ArticleEntity, or the cast throws.
        onArticleLoaded((ArticleEntity) result);
    }

    public void onArticleLoaded(final ArticleEntity data) {
        VideoUtils.VideoInfo2 videoData = DetailHelper.parseVideoInfo(data.getMediaContent(), data.getTitle());
        if (videoData == null) {
            // With no child player yet, the fragment shows its no-network state. With a player,
            // its loading indicator is hidden and the failure toast is shown.
            if (videoFragment.fragmentListener == null) {
                videoFragment.showNoNet();
            } else {
                videoFragment.fragmentListener.hideLoading();
                onApiFailure(new Exception("获取数据失败"));
            }
        } else {
            // First success: the fragment's own loading view is hidden and a new
            // VideoDetailFragment replaces the video container. Later successes reuse it, swap in
            // the new video and play.
            if (videoFragment.fragmentListener == null) {
                videoFragment.hideLoading();
                videoFragment.fragmentListener = VideoDetailFragment.createWithoutInfo(videoData);
                videoFragment.getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.video_news_video_container, videoFragment.fragmentListener)
                        .commit();
            } else {
                videoFragment.fragmentListener.setVideoData(videoData);
                videoFragment.fragmentListener.play();
            }
            // 更新评论头
            videoFragment.updateToolbar(data.getArticleId(), data.getCommentCount());
            // 更新评论
            if (videoFragment.commentManager != null) {
                // An existing controller is reloaded for the new article; on the first success one
                // is created with the status bar color.
                videoFragment.commentManager.reload(data.getArticleId(), videoFragment);
            } else {
                videoFragment.commentManager = new CommentController(data.getArticleId(),
                        videoFragment.getResources().getColor(R.color.core__status_bar_color),
                        videoFragment);
            }
        }
    }

    @Override
    public void onApiStarted() {
        // Before the first success there is no child player, so no loading indicator is shown
        // here.
        if (videoFragment.fragmentListener != null) {
            videoFragment.fragmentListener.showLoading();
        }
    }

    @Override
    public void onApiFinished() {

    }

    @Override
    public void onApiFailure(Exception exception) {
        DialogHelper.showToast("加载视频失败，请点击列表重试~");
    }

    @Override
    public boolean isDestroyed() {
        // Hands the fragment's isDestroyed flag to the caller.
        return videoFragment.isDestroyed;
    }
}
