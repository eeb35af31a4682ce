/*
 * Shows an error posted by showErrorTips on the UI thread, after first ending one pending refresh.
 */
package cn.callalin.android.saturn.controller;

import cn.callalin.android.core.utils.MiscUtils;

class ShowMessageTipsRunnable implements Runnable {
    final FetchMoreListController controller;
    final String message;

    ShowMessageTipsRunnable(FetchMoreListController controller, String message) {
        this.controller = controller;
        this.message = message;
    }

    @Override
    public void run() {
        // Called first, so the refresh count drops even when the message itself ends up hidden.
        controller.completeRefresh();
        // When rows are already listed, the error goes to the loading dialog and the rows stay.
        // With no rows, it fills the tips view unless tips are turned off.
        if (MiscUtils.isNotEmptyCollection(controller.adapter.getDataList())) {
            controller.showFailureOnUi(message);
        } else {
            if (!controller.tipVisible) {
                controller.tipsView.hide();
            } else {
                controller.tipsView.showTips(message);
            }
        }
    }
}
