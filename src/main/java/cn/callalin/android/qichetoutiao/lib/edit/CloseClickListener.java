/*
 * Closes the edit activity by calling finish when the attached view is clicked.
 */
package cn.callalin.android.qichetoutiao.lib.edit;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final EditArticleActivity activity;

    CloseClickListener(EditArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
