/*
 * Forwards comment reply, like and highlight callbacks to the application, which decides whether
 * each one is handled.
 */
package com.zenranix.jiakao.android.data;

import cn.callalin.android.comment.CommentManager;
import cn.callalin.android.core.utils.MiscUtils;

class CommentActionHandler implements CommentManager.CommentListener {
    final MyApplication application;

    CommentActionHandler(MyApplication application) {
        this.application = application;
    }

    @Override
    public boolean handleReply(String commentId, String commentReplyType, String originId) {
        // The reply type arrives as text and is parsed with -1 as the default. All three callbacks
        // make this identical call, so the kind of action is not passed on.
        return application.handleCommentAction(application, commentId, MiscUtils.parseInt(commentReplyType, -1), originId);
    }

    @Override
    public boolean handleZan(String commentId, String commentReplyType, String originId) {
        return application.handleCommentAction(application, commentId, MiscUtils.parseInt(commentReplyType, -1), originId);
    }

    @Override
    public boolean handleJinghua(String commentId, String commentReplyType, String originId) {
        return application.handleCommentAction(application, commentId, MiscUtils.parseInt(commentReplyType, -1), originId);
    }
}
