/*
 * Retry handler installed by ShowErrorTask; a tap removes this listener from the section and asks
 * the section view to refresh.
 */
package cn.callalin.android.saturn.user;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final ShowErrorTask task;

    RetryClickListener(ShowErrorTask showErrorTask) {
        this.task = showErrorTask;
    }

    public void onClick(View view) {
        this.task.sectionView.setOnClickListener(null);
        this.task.sectionView.refresh();
    }
}
