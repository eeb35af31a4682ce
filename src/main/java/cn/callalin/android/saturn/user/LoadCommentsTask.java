/*
 * Fetches the comment list for the fragment's callalinId and passes the items and the count field
 * to onCommentsLoaded; on failure it shows the load-error state instead.
 */
package cn.callalin.android.saturn.user;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.saturn.api.CommentApi;
import cn.callalin.android.saturn.api.data.list.CommentListJsonData;

class LoadCommentsTask implements Runnable {
    final UserCommentFragment fragment;

    LoadCommentsTask(UserCommentFragment userCommentFragment) {
        this.fragment = userCommentFragment;
    }

    public void run() {
        try {
            ApiResponse commentsApiResponse = new CommentApi().getCommentList(this.fragment.callalinId);
            this.fragment.onCommentsLoaded(commentsApiResponse.getDataArray("data.itemList", CommentListJsonData.class), commentsApiResponse.getData().getInteger("count"));
        } catch (Exception e) {
            // Any exception from the request, from parsing, or from onCommentsLoaded itself ends
            // up here and turns the section into a tap-to-retry error.
            e.printStackTrace();
            this.fragment.sectionView.showLoadError();
        } finally {
            // Cleared in finally so that reload can start a new load after a success or a failure.
            this.fragment.loading = false;
        }
    }
}
