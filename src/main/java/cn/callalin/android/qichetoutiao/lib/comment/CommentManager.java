package cn.callalin.android.qichetoutiao.lib.comment;

/**
 * Joins the news articles' comments to the comment module: the module's comment links (reply,
 * zan, jinghua) on a news article's comments are handled here.
 */
public class CommentManager {
    private static boolean initialized;

    /**
     * Registers the news module's comment link handler with the comment module; once.
     */
    public static synchronized void init() {
        if (!initialized) {
            initialized = true;
            cn.callalin.android.comment.CommentManager.getInstance().addListener(new ToutiaoCommentListener());
        }
    }

    /**
     * A reply link on a news article's comment opens the editor as a reply to that comment; the
     * other links, and the comments of other places, are left to the others.
     */
    static class ToutiaoCommentListener implements cn.callalin.android.comment.CommentManager.CommentListener {
        @Override
        public boolean handleReply(String placeToken, String topic, String dianpingId) {
            if (!CommentHelper.PLACE_TOKEN.equals(placeToken) || topic == null) {
                return false;
            }
            long replyId;
            try {
                replyId = Long.parseLong(dianpingId);
            } catch (Exception e) {
                return false;
            }
            cn.callalin.android.comment.activity.ReplyCommentLayoutActivity.start(replyId, placeToken, topic);
            return true;
        }

        @Override
        public boolean handleZan(String placeToken, String topic, String dianpingId) {
            return false;
        }

        @Override
        public boolean handleJinghua(String placeToken, String topic, String dianpingId) {
            return false;
        }
    }
}
