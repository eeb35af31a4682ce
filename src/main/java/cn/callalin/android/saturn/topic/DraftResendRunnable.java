/*
 * Publishes the draft captured by the click listener through DraftApi. It shows the returned
 * message as a toast only when publishing fails; nothing is done here on success.
 */
package cn.callalin.android.saturn.topic;

import cn.callalin.android.core.ui.DialogHelper;
import cn.callalin.android.saturn.draft.DraftApi;

class DraftResendRunnable implements Runnable {
    final DraftResendClickListener clickListener;

    DraftResendRunnable(DraftResendClickListener draftResendClickListener) {
        clickListener = draftResendClickListener;
    }

    @Override
    public void run() {
        DraftApi.DraftResult result = (new DraftApi()).publishDraft(clickListener.draftData.getDraftEntity().getId());
        if (!result.isSuccess()) {
            DialogHelper.showToast(result.getMessage());
        }
    }
}
