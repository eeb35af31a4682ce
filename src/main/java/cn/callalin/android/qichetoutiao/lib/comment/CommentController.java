package cn.callalin.android.qichetoutiao.lib.comment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.callalin.android.comment.activity.ReplyCommentLayoutActivity;
import cn.callalin.android.comment.api.TouTiaoCommentApi;
import cn.callalin.android.comment.api.data.CommentListJsonData;
import cn.callalin.android.comment.common.CommentListener;
import cn.callalin.android.comment.common.DataType;
import cn.callalin.android.core.config.ActivityTracker;

/**
 * The comments of an article shown without a comment list (the picture and video pages): it
 * loads the article's comment count and follows the comments published on it, and tells the
 * listener (onLoading / onLoaded / onLoadFail with DataType.COUNT, onCommentSuccess with the new
 * count). A listener that is also a Listener hears onCommentCountChanged too.
 */
public class CommentController {
    private long articleId;
    private CommentListener listener;
    private int commentCount;
    /** answers of earlier articles are dropped */
    private int session;
    private boolean destroyed;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (destroyed
                    || !CommentHelper.PLACE_TOKEN.equals(intent.getStringExtra(ReplyCommentLayoutActivity.EXTRA_PLACE_TOKEN))
                    || !CommentHelper.topicOf(articleId).equals(intent.getStringExtra(ReplyCommentLayoutActivity.EXTRA_TOPIC))) {
                return;
            }
            commentCount++;
            listener.onCommentSuccess((CommentListJsonData) intent.getSerializableExtra(
                    ReplyCommentLayoutActivity.EXTRA_COMMENT_LIST_JSON_DATA), commentCount);
            notifyCountChanged();
        }
    };

    public CommentController(long articleId, int statusBarColor, CommentListener listener) {
        ActivityTracker.getBroadcastManager().registerReceiver(receiver,
                new IntentFilter(ReplyCommentLayoutActivity.ACTION_COMMENT_SUCCESS));
        reload(articleId, listener);
    }

    /**
     * Follows another article (its count is loaded again).
     */
    public void reload(final long articleId, CommentListener listener) {
        this.articleId = articleId;
        this.listener = listener;
        final int current = ++session;
        listener.onLoading(DataType.COUNT);
        ActivityTracker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final int count = new TouTiaoCommentApi(CommentHelper.PLACE_TOKEN)
                            .getCommentCount(CommentHelper.PLACE_TOKEN, CommentHelper.topicOf(articleId));
                    ActivityTracker.postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!destroyed && current == session) {
                                commentCount = count;
                                CommentController.this.listener.onLoaded(DataType.COUNT, count);
                                notifyCountChanged();
                            }
                        }
                    });
                } catch (final Exception e) {
                    ActivityTracker.postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!destroyed && current == session) {
                                CommentController.this.listener.onLoadFail(DataType.COUNT, e);
                            }
                        }
                    });
                }
            }
        });
    }

    private void notifyCountChanged() {
        if (listener instanceof Listener) {
            ((Listener) listener).onCommentCountChanged(commentCount);
        }
    }

    public void destroy() {
        destroyed = true;
        ActivityTracker.getBroadcastManager().unregisterReceiver(receiver);
    }

    /**
     * What the pages with a toolbar hear besides the comment loads.
     */
    public interface Listener {
        void onLikeChanged(boolean liked);

        void onCommentCountChanged(int count);
    }
}
