package cn.callalin.android.saturn.user;

import android.view.View;

/**
 * Switches the section to its content state by hiding the loading and empty containers and showing
 * the vertical container that holds the section's items.
 */
class ShowContentTask implements Runnable {
    final UserSectionView sectionView;

    ShowContentTask(UserSectionView userSectionView) {
        this.sectionView = userSectionView;
    }

    public void run() {
        this.sectionView.loadingContainer.setVisibility(View.GONE);
        this.sectionView.emptyContainer.setVisibility(View.GONE);
        this.sectionView.verticalContainer.setVisibility(View.VISIBLE);
    }
}
