/*
 * When a training field row is tapped, sends the comment to the field at that position in the
 * activity's trainFields list and logs a selection event.
 */
package cn.callalin.android.mars.student.ui.activity;

import android.view.View;
import android.widget.AdapterView;


class CommentListTrainFieldClickListener implements AdapterView.OnItemClickListener {
    final CommentListActivity activity;

    CommentListTrainFieldClickListener(CommentListActivity commentListActivity) {
        this.activity = commentListActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The list position is used directly as an index, so trainFields must match the rows
        // shown.
        this.activity.sendCommentToField(this.activity.trainFields.get(position));
        this.activity.onEvent("选择训练场");
    }
}
