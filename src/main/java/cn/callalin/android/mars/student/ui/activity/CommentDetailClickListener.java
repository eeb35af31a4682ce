/*
 * Click handler that forwards a tap to the comment detail activity's praise handler, passing the
 * comment item captured when the listener was created.
 */
package cn.callalin.android.mars.student.ui.activity;

import android.view.View;

import cn.callalin.android.mars.student.api.po.CommentItemData;

class CommentDetailClickListener implements View.OnClickListener {
    final CommentDetailActivity activity;
    /**
     * The comment item is fixed at construction, so each view needs its own listener instance.
     */
    final CommentItemData data;

    CommentDetailClickListener(CommentDetailActivity commentDetailActivity, CommentItemData commentItemData) {
        this.activity = commentDetailActivity;
        this.data = commentItemData;
    }

    @Override
    public void onClick(View v) {
        this.activity.onPraiseClicked(this.data);
    }
}
