/*
 * Handles a tap on the tips view's retry control: it shows the loading state, starts loadData, and
 * then unhooks itself until setRetryListener installs a new listener.
 */
package cn.callalin.android.saturn.controller;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final FetchMoreListController controller;

    RetryClickListener(FetchMoreListController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.tipsView.showLoading();
        controller.loadData();
        // Cleared so that further taps do nothing until the listener is set again; loadData's own
        // guard also drops repeats.
        controller.tipsView.setOnClickRetryListener(null);
    }
}
