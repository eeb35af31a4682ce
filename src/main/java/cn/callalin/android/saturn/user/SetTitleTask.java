/*
 * Writes the given text into the section's title TextView; setTitleString posts it, for example
 * with the section name.
 */
package cn.callalin.android.saturn.user;

class SetTitleTask implements Runnable {
    final UserSectionView sectionView;
    private final String text;

    SetTitleTask(UserSectionView userSectionView, String text) {
        this.sectionView = userSectionView;
        this.text = text;
    }

    public void run() {
        this.sectionView.titleView.setText(this.text);
    }
}
