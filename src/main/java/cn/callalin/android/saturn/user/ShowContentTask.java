package cn.callalin.android.saturn.user;

/**
 * Shows only the list panel. The click listener is left as it is.
 */
class ShowContentTask implements Runnable {
    final UserSectionView sectionView;

    ShowContentTask(UserSectionView userSectionView) {
        this.sectionView = userSectionView;
    }

    public void run() {
        this.sectionView.loadingContainer.setVisibility(8);
        this.sectionView.emptyContainer.setVisibility(8);
        this.sectionView.verticalContainer.setVisibility(0);
    }
}
