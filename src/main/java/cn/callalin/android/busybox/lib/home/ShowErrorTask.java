/*
 * Posted when a load starts with no cached data yet; switches the fragment's switcher to child 1.
 */
package cn.callalin.android.busybox.lib.home;

class ShowErrorTask implements Runnable {
    final MainDataCallback holder;

    ShowErrorTask(MainDataCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.fragment.switcher.setDisplayedChild(1);
    }
}
