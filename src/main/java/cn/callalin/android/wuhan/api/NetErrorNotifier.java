/*
 * Posted by LoadTask to the UI thread for any ApiException that is not a server-reported failure.
 * It passes only the error's message to the task's callback, if set.
 */
package cn.callalin.android.wuhan.api;

import cn.callalin.android.wuhan.api.exception.ApiException;

class NetErrorNotifier implements Runnable {
    final ApiException error;

    final LoadTask task;

    NetErrorNotifier(LoadTask task, ApiException e) {
        this.task = task;
        this.error = e;
    }

    @Override
    public void run() {
        if (task.callback != null) {
            task.callback.onNetError(error.getMessage());
        }
    }
}
