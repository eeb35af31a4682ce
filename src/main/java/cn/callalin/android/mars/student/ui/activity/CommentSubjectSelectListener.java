/*
 * Item-click listener for a subject list: it stores the clicked position plus one as the subject
 * of CommentSendActivity and shows the matching list entry in its subjectView, so position 0
 * becomes subject 1.
 */
package cn.callalin.android.mars.student.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class CommentSubjectSelectListener implements AdapterView.OnItemClickListener {
    final CommentSendActivity commentSendActivity;
    final List subjectList;

    CommentSubjectSelectListener(CommentSendActivity activity, List list) {
        this.commentSendActivity = activity;
        this.subjectList = list;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        commentSendActivity.subject = position + 1;
        // The raw list entry is cast to CharSequence, so each entry must be text at runtime.
        commentSendActivity.subjectView.setText((CharSequence) subjectList.get(position));
    }
}
