/*
 * Updates the tips view on the UI thread after updateTips posts it. The view is hidden when tips
 * are off or the data has items; otherwise it shows the subclass's empty text.
 */
package cn.callalin.android.saturn.controller;

import cn.callalin.android.core.utils.MiscUtils;

import java.util.List;

class ShowTipsRunnable implements Runnable {
    final FetchMoreListController controller;
    final List list;

    ShowTipsRunnable(FetchMoreListController controller, List list) {
        this.controller = controller;
        this.list = list;
    }

    @Override
    public void run() {
        if (!controller.tipVisible) {
            controller.tipsView.hide();
        } else {
            if (MiscUtils.isNotEmptyCollection(list)) {
                controller.tipsView.hide();
            } else {
                // Uses getTipsGravity, which returns 0 unless a subclass overrides it.
                controller.tipsView.showTips(controller.getEmptyText(), controller.getTipsGravity());
            }
        }
    }
}
