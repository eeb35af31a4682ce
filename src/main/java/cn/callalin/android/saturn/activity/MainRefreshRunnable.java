/*
 * Deferred call that asks MainActivity to refresh its message count when the runnable runs.
 */
package cn.callalin.android.saturn.activity;

class MainRefreshRunnable implements Runnable {

    final MainActivity activity;

    MainRefreshRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateMessageCount();
    }

}
