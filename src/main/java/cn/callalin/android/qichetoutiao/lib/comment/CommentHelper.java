package cn.callalin.android.qichetoutiao.lib.comment;

import cn.callalin.android.comment.activity.ReplyCommentLayoutActivity;
import cn.callalin.android.comment.api.TouTiaoCommentApi;
import cn.callalin.android.comment.common.CommentConfig;
import cn.callalin.android.comment.common.CommentHotView;
import cn.callalin.android.comment.common.CommentListener;

/**
 * The news articles' comments, in the comment module: place token "qichetoutiao" on the news
 * comment host (CommentConfig.App.TOU_TIAO), one topic per article (its id).
 */
public class CommentHelper {
    static final String PLACE_TOKEN = "qichetoutiao";

    static {
        // Every comment call of the place token (list, count, publish, zan) goes to the news host.
        new CommentConfig(PLACE_TOKEN, null).setDomain(TouTiaoCommentApi.DEFAULT_HOST, TouTiaoCommentApi.DEFAULT_HOST);
    }

    static String topicOf(long articleId) {
        return String.valueOf(articleId);
    }

    /**
     * The comment settings of an article's comments.
     */
    public static CommentConfig createConfig(long articleId, int statusBarColor) {
        CommentConfig config = new CommentConfig(PLACE_TOKEN, topicOf(articleId));
        config.setApp(CommentConfig.App.TOU_TIAO);
        config.setReplyActivityStatusBarColor(statusBarColor);
        return config;
    }

    /**
     * Sets the article's hot comments view up (loadData then fetches them); the listener hears
     * its loads and the comments published on the article.
     */
    public static void initHotView(CommentHotView hotView, long articleId, int statusBarColor, CommentListener listener) {
        hotView.setCommentConfig(createConfig(articleId, statusBarColor));
        hotView.addCommentListener(listener);
    }

    /**
     * Opens the comment editor on the article.
     */
    public static void writeComment(long articleId) {
        ReplyCommentLayoutActivity.start(PLACE_TOKEN, topicOf(articleId));
    }
}
