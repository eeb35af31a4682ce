/*
 * Applies a message count to the main screen's badge. The count is captured when the runnable is
 * built and applied when it runs.
 */
package cn.callalin.android.saturn.activity;

import cn.callalin.android.saturn.ui.MainToolbarButton;

class MainBadgeRunnable implements Runnable {

    final MainActivity activity;
    final int badgeCount;

    MainBadgeRunnable(MainActivity activity, int badgeCount) {
        this.activity = activity;
        this.badgeCount = badgeCount;
    }

    @Override
    public void run() {
        // The badge is always on the fourth toolbar button (index 3), so toolbarButtons must have
        // at least four entries.
        MainToolbarButton button = activity.toolbarButtons[3];
        // A count of 7 shows the text "7". A count of zero or below hides the badge and leaves the
        // old text in place.
        if (badgeCount > 0) {
            button.setBadgeContent(String.valueOf(badgeCount));
            button.setShowBadge(true);
        } else {
            button.setShowBadge(false);
        }
    }

}
