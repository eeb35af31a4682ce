/*
 * Runs on the UI thread after a publish attempt. It dismisses the progress shown by the owning
 * reply task, then shows a success toast or the result's own message.
 */
package cn.callalin.android.saturn.activity;

import cn.callalin.android.core.ui.DialogHelper;
import cn.callalin.android.saturn.draft.DraftApi;

class PublishResultRunnable implements Runnable {

    final PublishRunnable publishTask;
    final DraftApi.DraftResult result;

    PublishResultRunnable(PublishRunnable publishTask, DraftApi.DraftResult result) {
        this.publishTask = publishTask;
        this.result = result;
    }

    @Override
    public void run() {
        publishTask.owner.activity.dismissProgress();
        if (result.isSuccess()) {
            DialogHelper.showToast("发表成功");
        } else {
            // The failure text is the result's message as given; no fallback text is applied here.
            DialogHelper.showToast(result.getMessage());
        }
    }
}
