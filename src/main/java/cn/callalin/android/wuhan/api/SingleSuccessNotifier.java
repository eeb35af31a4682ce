/*
 * Posted by LoadTask to the UI thread when the batch produced exactly one response. It passes that
 * response's paging and data to the task's callback, if set.
 */
package cn.callalin.android.wuhan.api;

class SingleSuccessNotifier implements Runnable {
    final ApiResponse response;
    final LoadTask task;

    SingleSuccessNotifier(LoadTask task, ApiResponse response) {
        this.task = task;
        this.response = response;
    }

    @Override
    public void run() {
        if (task.callback != null)
            task.callback.onSuccessLoaded(response.getPaging(),
                    response.getData());
    }
}
