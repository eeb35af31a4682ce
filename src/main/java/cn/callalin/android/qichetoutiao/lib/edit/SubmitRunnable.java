/*
 * Runs the same tag submit as SubmitClickListener but as a Runnable, reading the article id, the
 * type and the tag list from the activity when it runs.
 */
package cn.callalin.android.qichetoutiao.lib.edit;

import cn.callalin.android.core.api.async.ApiExecutor;

class SubmitRunnable implements Runnable {
    final EditArticleActivity activity;

    SubmitRunnable(EditArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ApiExecutor.execute(new EditArticleActivity.UpdateTagsTask(activity, activity.articleId, activity.type, activity.type == 2 ? activity.data : activity.selectedTags));
    }
}
