/*
 * Handles a tap on a comment's reply button. It logs an analytics event and passes the comment id
 * and floor name to the row's commentListener if one is set; otherwise only the event is logged.
 */
package cn.callalin.android.saturn.topic.data;

import android.view.View;

import cn.callalin.android.saturn.api.data.list.CommentListJsonData;
import cn.callalin.android.saturn.helper.Analytics;

class ReplyClickListener implements View.OnClickListener {

    final CommentItemView outer;
    final CommentListJsonData comment;

    ReplyClickListener(CommentItemView commentItemView, CommentListJsonData commentListJsonData) {
        this.outer = commentItemView;
        this.comment = commentListJsonData;
    }

    @Override
    public void onClick(View view) {
        Analytics.onEvent("");
        if (this.outer.commentListener != null) {
            this.outer.commentListener.onReplyComment(this.comment.getCommentId(), this.comment.getFloorName());
        }
    }
}
