/*
 * Background publish step for the compose screen. It resets the draft's fail value in DraftDb to
 * 0, publishes the draft through DraftApi, and posts a ResultToastRunnable carrying the result to
 * the UI thread.
 */
package cn.callalin.android.saturn.topic;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.ui.DialogHelper;
import cn.callalin.android.saturn.db.DraftDb;
import cn.callalin.android.saturn.draft.DraftApi;

class DraftSaveRunnable implements Runnable {
    final PublishTopicActivity activity;

    DraftSaveRunnable(PublishTopicActivity publishTopicActivity) {
        activity = publishTopicActivity;
    }

    @Override
    public void run() {
        try {
            DraftDb.getInstance().updateDraftFail(activity.draftData.getDraftEntity().getId(), 0);
            DraftApi.DraftResult result = (new DraftApi()).publishDraft(activity.draftData.getDraftEntity().getId());
            ActivityTracker.postOnUiThread(new ResultToastRunnable(this, result));
        } catch (Exception e) {
            activity.resetState();
            DialogHelper.showToast("发表失败，请重试");
        }
    }
}
