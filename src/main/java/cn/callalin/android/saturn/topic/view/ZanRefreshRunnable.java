/*
 * Posted to the UI thread after a successful like request, to rebuild the liker avatar strip from
 * the updated data.
 */
package cn.callalin.android.saturn.topic.view;

class ZanRefreshRunnable implements Runnable {
    final ZanRequestRunnable task;

    ZanRefreshRunnable(ZanRequestRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.zanClick.frame.updateZanLayout();
    }
}
