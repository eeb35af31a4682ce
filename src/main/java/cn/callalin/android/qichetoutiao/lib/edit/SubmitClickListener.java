/*
 * On click, submits the article's tags on ApiExecutor, sending the full data list for type 2 and
 * the selected tags otherwise; type and lists are read when the click happens.
 */
package cn.callalin.android.qichetoutiao.lib.edit;

import android.view.View;

import cn.callalin.android.core.api.async.ApiExecutor;

class SubmitClickListener implements View.OnClickListener {
    final EditArticleActivity activity;
    final long articleId;

    SubmitClickListener(EditArticleActivity activity, long articleId) {
        this.activity = activity;
        this.articleId = articleId;
    }

    @Override
    public void onClick(View v) {
        ApiExecutor.execute(new EditArticleActivity.UpdateTagsTask(activity, articleId, activity.type, activity.type == 2 ? activity.data : activity.selectedTags));
    }
}
