/*
 * Posted to the UI thread by VoteRefreshTask so the adapter redraws with changed vote counts.
 */
package cn.callalin.android.qichetoutiao.lib.adapter;

import android.widget.BaseAdapter;

class NotifyAdapterTask implements Runnable {

    final VoteRefreshTask task;
    final BaseAdapter adapter;

    NotifyAdapterTask(VoteRefreshTask task, BaseAdapter adapter) {
        this.task = task;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        this.adapter.notifyDataSetChanged();
    }
}
