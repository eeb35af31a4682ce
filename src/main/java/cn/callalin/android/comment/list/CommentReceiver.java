/*
 * Receives comment broadcasts for the CommentListView that registered it and ignores any whose
 * topic or place token differ from the owner's. A success broadcast carries the new comment, which
 * goes to the top of the list unless the owner's hook claims it. Start and end broadcasts show and
 * hide the owner's operating indicator.
 */
package cn.callalin.android.comment.list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.callalin.android.comment.api.data.CommentListJsonData;
import cn.callalin.android.comment.fetchMore.impl.FetchMoreAdapter;

class CommentReceiver extends BroadcastReceiver {
    final CommentListView owner;

    CommentReceiver(CommentListView owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String topic = intent.getStringExtra("__topic__");
        String placeToken = intent.getStringExtra("__place_token__");
        // Both extras must match exactly, so a broadcast missing either one is dropped.
        if (!owner.topic.equals(topic) || !owner.placeToken.equals(placeToken)) {
            return;
        }
        if ("cn.callalin.android.comment.ACTION_COMMENT_SUCCESS".equals(intent.getAction())) {
            CommentListJsonData data = (CommentListJsonData) intent.getSerializableExtra("__comment_list_jsondata__");
            if (data == null) {
                return;
            }
            FetchMoreAdapter adapter = (FetchMoreAdapter) owner.getAdapter();
            if (!owner.onPublishCommentSuccess(data)) {
                // Index 0 puts the newest comment above the comments already loaded.
                adapter.getDataList().add(0, data);
                adapter.notifyDataSetChanged();
            }
        }
        if ("cn.callalin.android.comment.ACTION_COMMENT_START".equalsIgnoreCase(intent.getAction())) {
            owner.showOperating();
        }
        if ("cn.callalin.android.comment.ACTION_COMMENT_END".equalsIgnoreCase(intent.getAction()))
            owner.hideOperating();
    }
}
