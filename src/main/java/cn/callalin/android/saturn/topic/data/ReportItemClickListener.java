/*
 * Handles the choice of a report reason. With an activity in front, it runs a
 * ReportRequestCallback through a LoadingController. The callback receives this listener, which
 * holds the comment id and reason list, and the tapped reason index. Without an activity in front,
 * the tap is dropped.
 */
package cn.callalin.android.saturn.topic.data;

import android.app.Activity;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.saturn.helper.LoadingController;
import cn.callalin.android.saturn.ui.ListDialog;

import java.util.List;

class ReportItemClickListener implements ListDialog.ItemClickListener {

    final CommentItemView outer;
    final long commentId;
    final List reportTextList;

    ReportItemClickListener(CommentItemView commentItemView, long commentId, List list) {
        this.outer = commentItemView;
        this.commentId = commentId;
        this.reportTextList = list;
    }

    @Override
    public void onItemClicked(int i) {
        Activity activity = ActivityTracker.getCurrentActivity();
        if (activity != null) {
            new LoadingController(activity).load(new ReportRequestCallback(this, i), "", "", "");
        }
    }
}
