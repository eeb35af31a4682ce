package cn.callalin.android.saturn.user;

/**
 * Shows only the loading panel and removes click handling while a load is in flight.
 */
class ShowLoadingTask implements Runnable {
    final UserSectionView sectionView;

    ShowLoadingTask(UserSectionView userSectionView) {
        this.sectionView = userSectionView;
    }

    public void run() {
        this.sectionView.setOnClickListener(null);
        this.sectionView.emptyContainer.setVisibility(8);
        this.sectionView.verticalContainer.setVisibility(8);
        this.sectionView.loadingContainer.setVisibility(0);
    }
}
