/*
 * Receives one asynchronous result, which the manager delivers on the main thread.
 */
package cn.callalin.android.download.client;

public interface ResultCallback<T> {
    void onReceivedValue(T result);
}
