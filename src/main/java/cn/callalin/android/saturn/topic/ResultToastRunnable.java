/*
 * Finishes a draft save on its owner's activity. It resets the activity's state first, then toasts
 * a fixed message on success or the result's own message on failure.
 */
package cn.callalin.android.saturn.topic;

import cn.callalin.android.core.ui.DialogHelper;
import cn.callalin.android.saturn.draft.DraftApi;

class ResultToastRunnable implements Runnable {

    final DraftSaveRunnable owner;
    final DraftApi.DraftResult result;

    ResultToastRunnable(DraftSaveRunnable draftSaveRunnable, DraftApi.DraftResult draftResult) {
        this.owner = draftSaveRunnable;
        this.result = draftResult;
    }

    @Override
    public void run() {
        this.owner.activity.resetState();
        if (this.result.isSuccess()) {
            DialogHelper.showToast("");
            return;
        }
        DialogHelper.showToast(this.result.getMessage());
    }
}
