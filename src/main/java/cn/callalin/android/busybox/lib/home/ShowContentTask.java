/*
 * Posted to the UI thread when non-empty data arrives; switches the fragment's switcher to child
 * 0.
 */
package cn.callalin.android.busybox.lib.home;

class ShowContentTask implements Runnable {
    final MainFragment fragment;

    ShowContentTask(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.switcher.setDisplayedChild(0);
    }
}
