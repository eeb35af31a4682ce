/*
 * Switches the section to its loading state by hiding the empty and content containers and
 * clearing any click listener, so taps during a load do nothing.
 */
package cn.callalin.android.saturn.user;

import android.view.View;

class ShowLoadingTask implements Runnable {
    final UserSectionView sectionView;

    ShowLoadingTask(UserSectionView userSectionView) {
        this.sectionView = userSectionView;
    }

    public void run() {
        this.sectionView.setOnClickListener(null);
        this.sectionView.emptyContainer.setVisibility(View.GONE);
        this.sectionView.verticalContainer.setVisibility(View.GONE);
        this.sectionView.loadingContainer.setVisibility(View.VISIBLE);
    }
}
