/*
 * Ends a first-page load on the UI thread by stopping the refresh indicator, then calling the
 * controller's onRefresh.
 */
package cn.callalin.android.saturn.controller;

class LoadFinishTask implements Runnable {
    final LoadTask parent;

    LoadFinishTask(LoadTask parent) {
        this.parent = parent;
    }

    public void run() {
        parent.controller.completeRefresh();
        parent.controller.onRefresh();
    }
}
