/*
 * Switches the list footer to its loading state on the UI thread at the start of a load-more
 * request.
 */
package cn.callalin.android.saturn.controller;

class ShowLoadingTask implements Runnable {
    final FetchMoreTask parent;

    ShowLoadingTask(FetchMoreTask parent) {
        this.parent = parent;
    }

    public void run() {
        parent.controller.footerView.showLoading();
    }
}
