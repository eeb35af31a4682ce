/*
 * Scrolls the fragment's detail list so a given row sits at the top, and is posted to the UI
 * thread when playback reaches a new lyric row.
 */
package com.zenranix.jiakao.android;

import android.os.Build;

class DetailScrollRunnable implements Runnable {

    final LightVoiceFragment owner;
    final int position;

    DetailScrollRunnable(LightVoiceFragment fragment, int position) {
        this.owner = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        // Smooth scrolling with a top offset needs Honeycomb or later; older devices jump straight
        // to the row instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            owner.detailList.smoothScrollToPositionFromTop(position, 0);
        } else {
            owner.detailList.setSelection(position);
        }
    }
}
