package cn.callalin.android.saturn.topic.data;

import cn.callalin.android.saturn.api.CommentApi;
import cn.callalin.android.saturn.helper.LoadingController;

/**
 * Reports the reply with the reason chosen in the list.
 */
class ReportRequestCallback implements LoadingController.LoadingTask {
    final ReportItemClickListener listener;
    final int which;

    ReportRequestCallback(ReportItemClickListener listener, int which) {
        this.listener = listener;
        this.which = which;
    }

    @Override
    public void doLoading() throws Exception {
        new CommentApi().reportComment(listener.commentId, String.valueOf(listener.reportTextList.get(which)));
    }
}
