/*
 * Routes the report menu's choice for one comment. Index 0, the only menu entry, goes to
 * reportComment for the comment's own author and to showReportReasons for anyone else. Any other
 * index does nothing.
 */
package cn.callalin.android.saturn.topic.data;

import android.content.DialogInterface;

class ReportDialogClickListener implements DialogInterface.OnClickListener {

    final CommentItemView outer;
    final boolean isOwner;
    final long commentId;

    ReportDialogClickListener(CommentItemView commentItemView, boolean isOwner, long commentId) {
        this.outer = commentItemView;
        this.isOwner = isOwner;
        this.commentId = commentId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                if (this.isOwner) {
                    this.outer.reportComment(this.commentId);
                    return;
                } else {
                    this.outer.showReportReasons(this.commentId);
                    return;
                }
            default:
                return;
        }
    }
}
