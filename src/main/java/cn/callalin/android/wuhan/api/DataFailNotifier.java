/*
 * Posted by LoadTask to the UI thread to report a server-reported failure. It passes the error's
 * code and message to the task's callback, if there is one.
 */
package cn.callalin.android.wuhan.api;

import cn.callalin.android.wuhan.api.exception.ApiException;

class DataFailNotifier implements Runnable {
    final ApiException error;

    final LoadTask task;

    DataFailNotifier(LoadTask task, ApiException e) {
        this.task = task;
        this.error = e;
    }

    @Override
    public void run() {
        if (task.callback != null) {
            task.callback.onFailLoaded(error.getErrorCode(), error.getMessage());
        }
    }
}
