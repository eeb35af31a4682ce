/*
 * Closes the progress dialog held by CarStyleCleanupRunnable, and is posted to the UI thread once
 * the cache has been cleared.
 */
package com.zenranix.jiakao.android;

class DismissProgressRunnable implements Runnable {
    final CarStyleCleanupRunnable parent;

    DismissProgressRunnable(CarStyleCleanupRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.progressDialog.dismiss();
    }
}
