package cn.callalin.android.saturn.topic.data;

import android.content.Context;
import android.widget.FrameLayout;

import cn.callalin.android.saturn.api.data.list.CommentListJsonData;

/**
 * A reply row of a topic's detail; its reply and manage buttons report to the listener.
 */
public abstract class TopicCommentBaseView extends FrameLayout {

    /**
     * The page showing the replies: told when a reply is to be answered or managed.
     */
    public interface TopicDataListener {
        void onReplyComment(long commentId, String userName);

        void onCommentManage(CommentListJsonData commentData);
    }

    TopicDataListener commentListener;
    /**
     * Hides the reply and manage buttons (the topic is locked).
     */
    boolean hideReply;

    public TopicCommentBaseView(Context context) {
        super(context);
    }

    public void setTopicDataListener(TopicDataListener commentListener) {
        this.commentListener = commentListener;
    }

    public void setHideReply(boolean hideReply) {
        this.hideReply = hideReply;
    }
}
