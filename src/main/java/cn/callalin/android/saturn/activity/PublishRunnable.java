/*
 * Publishes the draft identified by the owner's timestamp and posts the outcome to the UI thread
 * for display. If publishing throws, it dismisses the progress and shows a failure toast directly
 * from the catch block, without posting.
 */
package cn.callalin.android.saturn.activity;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.ui.DialogHelper;
import cn.callalin.android.saturn.draft.DraftApi;

class PublishRunnable implements Runnable {

    final ReplyTopicPostRunnable owner;

    PublishRunnable(ReplyTopicPostRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            DialogHelper.showToast("正在发表中...");
            DraftApi.DraftResult result = new DraftApi().publish(owner.timestamp);
            ActivityTracker.postOnUiThread(new PublishResultRunnable(this, result));
        } catch (Exception e) {
            owner.activity.dismissProgress();
            DialogHelper.showToast("发表失败，请重试");
        }
    }
}
