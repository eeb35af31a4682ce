/*
 * UI-thread entry for loadData; it starts a non-refresh load with no forced loading indicator and
 * allows a retry after a failure.
 */
package cn.callalin.android.comment.fetchMore;

class LoadMoreTask implements Runnable {
    final FetchMoreController controller;

    LoadMoreTask(FetchMoreController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.doLoadDataInternal(false, false, true);
    }

}
