package cn.callalin.android.saturn.user;

/**
 * Sets the title text on the UI thread.
 */
class SetTitleTask implements Runnable {
    final UserSectionView sectionView;
    private final String text;

    SetTitleTask(UserSectionView userSectionView, String str) {
        this.sectionView = userSectionView;
        this.text = str;
    }

    public void run() {
        this.sectionView.titleView.setText(this.text);
    }
}
