/*
 * Final step of a delayed car-style save: once the 1.5 second minimum has run out, it exits to the
 * main screen, passing the activity's first-login flag.
 */
package com.zenranix.jiakao.android;

class CarStyleDelayRunnable implements Runnable {
    final CarStyleBroadcastRunnable parent;

    CarStyleDelayRunnable(CarStyleBroadcastRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.styleActivity.exitToMain(parent.parent.styleActivity.isFirstLogin);
    }
}
