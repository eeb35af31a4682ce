package cn.callalin.android.saturn.topic.data;

import android.content.Context;

import cn.callalin.android.saturn.adapter.SaturnAdapter;
import cn.callalin.android.saturn.api.data.list.CommentListJsonData;

import java.util.Iterator;

/**
 * The replies of a topic's detail, below the topic as a header; a locked topic's replies can't be
 * answered.
 */
public class TopicDetailAdapter extends SaturnAdapter<CommentListJsonData, CommentItemView> {
    private final TopicCommentBaseView.TopicDataListener listener;
    private boolean topicLocked;

    public TopicDetailAdapter(Context context, TopicCommentBaseView.TopicDataListener listener) {
        super(context);
        this.listener = listener;
    }

    public void setTopicLocked(boolean topicLocked) {
        this.topicLocked = topicLocked;
    }

    /**
     * Takes the reply out of the list (the caller redraws).
     */
    public void removeComment(long commentId) {
        for (Iterator<CommentListJsonData> iterator = getDataList().iterator(); iterator.hasNext(); ) {
            if (iterator.next().getCommentId() == commentId) {
                iterator.remove();
                break;
            }
        }
    }

    @Override
    protected CommentItemView createView(int position) {
        CommentItemView view = new CommentItemView(context);
        view.setTopicDataListener(listener);
        return view;
    }

    @Override
    protected void fillView(int position, CommentListJsonData data, CommentItemView view) {
        view.setHideReply(topicLocked);
        view.bindComment(position, data, null);
    }
}
