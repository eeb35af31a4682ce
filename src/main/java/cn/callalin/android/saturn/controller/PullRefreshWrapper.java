/*
 * Sits between the list's pull-to-refresh event and the subclass listener from getRefreshListener.
 * It runs that listener first, then tells the controller's callback, if one is set, that the
 * controller is ready.
 */
package cn.callalin.android.saturn.controller;

import android.widget.ListView;

import com.handmark.pulltorefresh.saturn.PullToRefreshBase;

class PullRefreshWrapper implements PullToRefreshBase.OnRefreshListener<ListView> {
    final PullToRefreshBase.OnRefreshListener delegate;
    final FetchMoreListController controller;

    PullRefreshWrapper(FetchMoreListController controller, PullToRefreshBase.OnRefreshListener delegate) {
        this.controller = controller;
        this.delegate = delegate;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        delegate.onRefresh(refreshView);
        // callback is read at every pull, so a callback set later through setCallback still gets
        // notified.
        if (controller.callback != null) {
            controller.callback.onControllerReady(controller);
        }
    }
}
