/*
 * Opens the report menu for a comment on long press, passing the comment id and the author's user
 * id. It returns true so the long press is consumed and no click follows it.
 */
package cn.callalin.android.saturn.topic.data;

import android.view.View;

import cn.callalin.android.saturn.api.data.list.CommentListJsonData;

class CommentLongClickListener implements View.OnLongClickListener {

    final CommentItemView outer;
    final CommentListJsonData comment;

    CommentLongClickListener(CommentItemView commentItemView, CommentListJsonData commentListJsonData) {
        this.outer = commentItemView;
        this.comment = commentListJsonData;
    }

    @Override
    public boolean onLongClick(View view) {
        this.outer.showReportMenu(this.comment.getCommentId(), this.comment.getAuthor().getUserId());
        return true;
    }
}
