/*
 * Keeps the comment list in step with comment-send broadcasts. A success reloads the first page
 * for the activity's place token and topic; a sending or failure broadcast updates the send status
 * of the matching comment in the adapter and redraws the list.
 */
package cn.callalin.android.mars.student.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.callalin.android.mars.student.api.po.CommentItemData;
import cn.callalin.android.mars.student.manager.eo.CommentSendStatus;

import java.util.List;

class CommentListCommentReceiver extends BroadcastReceiver {
    final CommentListActivity activity;

    CommentListCommentReceiver(CommentListActivity commentListActivity) {
        this.activity = commentListActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("cn.callalin.android.mars.student.ACTION_COMMENT_SEND_SUCCESS".equals(intent.getAction())) {
            // After a successful send the whole first page is fetched again rather than patching a
            // single row.
            this.activity.commentController.loadFirstPage(this.activity.extraData.getPlaceToken(), this.activity.extraData.getTopicId());
        } else if ("cn.callalin.android.mars.student.ACTION_COMMENT_SENDING".equals(intent.getAction()) || "cn.callalin.android.mars.student.ACTION_COMMENT_SEND_FAIL".equals(intent.getAction())) {
            // A missing id extra defaults to 0, which the following check treats as nothing to
            // update.
            long entityId = intent.getLongExtra("comment_entity_id", 0L);
            if (entityId > 0) {
                List<CommentItemData> data = this.activity.commentAdapter.getData();
                // Only the first comment with this entity id is updated, as the loop breaks once
                // it is found; if none matches, the list is still set and redrawn unchanged.
                for (CommentItemData item : data) {
                    if (item.getEntityId() == entityId) {
                        if ("cn.callalin.android.mars.student.ACTION_COMMENT_SENDING".equals(intent.getAction())) {
                            // Status is stored as the enum ordinal, so reordering
                            // CommentSendStatus changes the stored values.
                            item.setSendStatus(CommentSendStatus.SENDING.ordinal());
                        } else if ("cn.callalin.android.mars.student.ACTION_COMMENT_SEND_FAIL".equals(intent.getAction())) {
                            item.setSendStatus(CommentSendStatus.SEND_FAIL.ordinal());
                        }
                        break;
                    }
                }
                this.activity.commentAdapter.setData(data);
                this.activity.commentAdapter.notifyDataSetChanged();
            }
        }
    }
}
