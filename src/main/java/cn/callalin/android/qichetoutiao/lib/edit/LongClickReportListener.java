/*
 * On a long press, opens the article editor for the captured mixCode and article id, returning
 * true so the press is consumed and no click follows.
 */
package cn.callalin.android.qichetoutiao.lib.edit;

import android.view.View;

final class LongClickReportListener implements View.OnLongClickListener {
    final String mixCode;
    final long articleId;

    LongClickReportListener(String mixCode, long articleId) {
        this.mixCode = mixCode;
        this.articleId = articleId;
    }

    @Override
    public boolean onLongClick(View v) {
        EditArticleActivity.launch(mixCode, articleId);
        return true;
    }
}
