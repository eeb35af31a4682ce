/*
 * Posted by LoadTask to the UI thread when the batch did not produce exactly one response. It
 * hands the whole list, possibly empty, to the task's callback if set.
 */
package cn.callalin.android.wuhan.api;

import java.util.List;

@SuppressWarnings("rawtypes")
class ListSuccessNotifier implements Runnable {
    final List responseList;

    final LoadTask task;

    ListSuccessNotifier(LoadTask task, List responseList) {
        this.task = task;
        this.responseList = responseList;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        if (task.callback != null) {
            task.callback.onSuccessLoaded(responseList);
        }
    }
}
