/*
 * Base fragment for video article pages: it builds a layout with a loading or no-network overlay
 * and a bottom toolbar, reads the article and topic ids from its arguments, and leaves fetching
 * the article to subclasses through loadArticle. Comment and like callbacks keep commentCount and
 * the toolbar in step, and full screen changes hide the middle area and the toolbar and are passed
 * on to fragmentListener. The overlay is visible from creation until a subclass calls hideLoading,
 * while showLoading and showNoNet switch what it shows.
 */
package cn.callalin.android.qichetoutiao.lib.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.comment.api.data.CommentListJsonData;
import cn.callalin.android.comment.common.CommentListener;
import cn.callalin.android.comment.common.DataType;
import cn.callalin.android.core.config.BaseFragment;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.comment.CommentController;
import cn.callalin.android.video.widgets.CallalinVideoView;

public abstract class VideoNewsFragment extends BaseFragment implements View.OnClickListener, CommentListener, CommentController.Listener, NewsDetailsToolBar.ToolbarActionListener, CallalinVideoView.OnFullScreenListener {
    protected long articleId;
    protected int commentCount;
    /**
     * Public so callers can check it; false from onActivityCreated until onDestroy.
     */
    public boolean isDestroyed;
    protected NewsDetailsToolBar toolbar;
    /**
     * Optional receiver for full screen changes; when null they only change this fragment's own
     * views.
     */
    public VideoDetailFragment fragmentListener;
    protected View loadingView;
    protected View noNetView;
    protected View noNetContainer;
    protected String topicId;

    @Override
    public boolean isClickIntercepted() {
        return false;
    }

    @Override
    public void onLikeChanged(boolean liked) {
        if (this.toolbar != null) {
            this.toolbar.postToolbarUpdate(liked);
        }
    }

    @Override
    public void onCommentCountChanged(int count) {
        // The toolbar never shows fewer comments than already known.
        this.commentCount = Math.max(this.commentCount, count);
        if (this.toolbar != null) {
            this.toolbar.setCommentCount(this.commentCount);
        }
    }

    @Override
    public boolean isCommentReady() {
        return true;
    }

    @Override
    public void onCommentSuccess(CommentListJsonData data, int count) {
        // Unlike onCommentCountChanged, this and onLoaded overwrite the count, so it can go down
        // after a load.
        this.commentCount = count;
        if (this.toolbar != null) {
            this.toolbar.setCommentCount(count);
        }
    }

    @Override
    public void onLoadFail(DataType dataType, Exception exc) {
    }

    @Override
    public void onLoading(DataType dataType) {
    }

    @Override
    public void onLoaded(DataType dataType, int count) {
        this.commentCount = count;
        if (this.toolbar != null) {
            this.toolbar.setCommentCount(count);
        }
    }

    @Override
    public void onCommentResult(Intent intent) {
    }

    @Override
    public void onShareResult(Intent intent) {
    }

    @Override
    public void onClick(View view) {
        // Only the no-network message is wired to this listener, and tapping it retries
        // loadArticle.
        if (view.getId() == R.id.no_net_msg) {
            loadArticle();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.toutiao__fragment_video_news, viewGroup, false);
        this.loadingView = inflate.findViewById(R.id.loading_progress);
        this.noNetView = inflate.findViewById(R.id.no_net_msg);
        this.noNetContainer = inflate.findViewById(R.id.video_news_no_net_or_loading);
        // The overlay starts visible so the page is covered until loading finishes or fails.
        this.noNetContainer.setVisibility(View.VISIBLE);
        this.toolbar = (NewsDetailsToolBar) inflate.findViewById(R.id.video_news_bottom_toolbar);
        inflate.setOnClickListener(new NoOpClickListener(this));
        return inflate;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Runs after onCreateView, so the views bound there are ready; the arguments must carry
        // the article id and topic id keys.
        this.noNetView.setOnClickListener(this);
        this.articleId = getArguments().getLong("__key_article_id");
        // The count starts at zero and is then set by the comment callbacks.
        this.commentCount = 0;
        this.topicId = getArguments().getString("__key_topic_id");
        this.toolbar.setOnToolbarActionListener(this);
        this.isDestroyed = false;
        // The toolbar is bound to the article before loadArticle, so it shows the id while the
        // subclass loads.
        updateToolbar(this.articleId, this.commentCount);
        loadArticle();
    }

    protected abstract void loadArticle();

    public void updateToolbar(long articleId, int commentCount) {
        if (this.toolbar != null) {
            this.toolbar.bindArticle(articleId, 5);
            this.toolbar.setCommentCount(commentCount);
        }
    }

    protected void showLoading() {
        this.noNetContainer.setVisibility(View.VISIBLE);
        // showLoading and showNoNet both paint the overlay white and show exactly one of the
        // spinner and the no-network message.
        this.noNetContainer.setBackgroundColor(getResources().getColor(R.color.white));
        this.noNetView.setVisibility(View.GONE);
        this.loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        this.noNetContainer.setVisibility(View.GONE);
    }

    public void showNoNet() {
        this.noNetContainer.setVisibility(View.VISIBLE);
        this.noNetContainer.setBackgroundColor(getResources().getColor(R.color.white));
        this.noNetView.setVisibility(View.VISIBLE);
        this.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (this.toolbar != null) {
            // Results also reach the toolbar with the same request and result codes.
            this.toolbar.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onFullScreenChanged(boolean fullScreen) {
        if (fullScreen) {
            // Needs the fragment's view to exist, since getView is used without a null check.
            getView().findViewById(R.id.video_news_middle_container).setVisibility(View.GONE);
            this.toolbar.setVisibility(View.GONE);
        } else {
            getView().findViewById(R.id.video_news_middle_container).setVisibility(View.VISIBLE);
            this.toolbar.setVisibility(View.VISIBLE);
        }
        if (this.fragmentListener != null) {
            // Forwarded only after the local views have been switched.
            this.fragmentListener.onFullScreenChanged(fullScreen);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set after super.onDestroy, so later callbacks that check it can see the fragment is
        // gone.
        this.isDestroyed = true;
    }
}
