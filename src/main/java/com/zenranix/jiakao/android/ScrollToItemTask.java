/*
 * Scrolls the fragment's list to one row. On Honeycomb and later it smooth-scrolls with the row at
 * the top; before that it jumps there with setSelection.
 */
package com.zenranix.jiakao.android;

import android.os.Build;

class ScrollToItemTask implements Runnable {

    final UpdateVideoListTask parentTask;
    final int position;

    ScrollToItemTask(UpdateVideoListTask parentTask, int position) {
        this.parentTask = parentTask;
        this.position = position;
    }

    @Override
    public void run() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            parentTask.fragment.listView.smoothScrollToPositionFromTop(position, 0);
        } else {
            parentTask.fragment.listView.setSelection(position);
        }
    }
}
