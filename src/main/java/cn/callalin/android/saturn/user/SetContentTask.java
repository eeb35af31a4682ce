/*
 * Writes the given text into the section's content TextView; setContentString posts it, for
 * example with a count such as "12".
 */
package cn.callalin.android.saturn.user;

class SetContentTask implements Runnable {
    final UserSectionView sectionView;
    private final String text;

    SetContentTask(UserSectionView userSectionView, String text) {
        this.sectionView = userSectionView;
        this.text = text;
    }

    public void run() {
        this.sectionView.contentView.setText(this.text);
    }
}
