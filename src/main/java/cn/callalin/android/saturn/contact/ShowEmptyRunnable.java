/*
 * Callback that AddFriendFragment hands to ScanManager; running it only makes the fragment's empty
 * view visible.
 */
package cn.callalin.android.saturn.contact;

class ShowEmptyRunnable implements Runnable {
    final AddFriendFragment fragment;

    ShowEmptyRunnable(AddFriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.setEmptyVisible(true);
    }
}
