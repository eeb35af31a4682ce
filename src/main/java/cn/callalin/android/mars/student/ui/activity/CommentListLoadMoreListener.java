/*
 * When the list view asks for more, loads the requested page of comments through the activity's
 * controller, using the same place token and topic as the first-page load.
 */
package cn.callalin.android.mars.student.ui.activity;

import cn.callalin.android.mars.uicore.view.LoadMoreListView;

class CommentListLoadMoreListener implements LoadMoreListView.OnLoadMoreListener {

    final CommentListActivity activity;

    CommentListLoadMoreListener(CommentListActivity commentListActivity) {
        this.activity = commentListActivity;
    }

    @Override
    public void onLoadMore(int page) {
        this.activity.commentController.loadPage(this.activity.extraData.getPlaceToken(), this.activity.extraData.getTopicId(), page);
    }
}
