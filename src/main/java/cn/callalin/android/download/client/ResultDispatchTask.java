/*
 * Runnable that delivers one value to one callback; dispatchResult runs it on the main thread.
 */
package cn.callalin.android.download.client;

class ResultDispatchTask<T> implements Runnable {

    final DownloadManager manager;
    final ResultCallback<T> callback;
    final T value;

    ResultDispatchTask(DownloadManager manager, ResultCallback<T> callback, T value) {
        this.manager = manager;
        this.callback = callback;
        this.value = value;
    }

    @Override
    public void run() {
        // An exception thrown by the callback is printed here and not rethrown, so it does not
        // reach the main looper.
        try {
            callback.onReceivedValue(value);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
