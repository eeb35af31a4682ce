/*
 * Runnable that makes its AdLoadListener remove the ad view when run.
 */
package com.zenranix.jiakao.android.utils;

class AdDismissTask implements Runnable {
    final AdLoadListener owner;

    AdDismissTask(AdLoadListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.onAdDismiss();
    }
}
