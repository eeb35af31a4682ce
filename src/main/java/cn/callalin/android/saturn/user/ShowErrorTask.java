/*
 * Makes the whole section act as a retry button by setting a RetryClickListener; showLoadError
 * posts it after the error message.
 */
package cn.callalin.android.saturn.user;

class ShowErrorTask implements Runnable {
    final UserSectionView sectionView;

    ShowErrorTask(UserSectionView userSectionView) {
        this.sectionView = userSectionView;
    }

    public void run() {
        this.sectionView.setOnClickListener(new RetryClickListener(this));
    }
}
