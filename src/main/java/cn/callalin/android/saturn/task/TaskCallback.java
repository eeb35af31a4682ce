/*
 * Result interface; BaseTask calls at most one of these methods per run, on the UI thread.
 */
package cn.callalin.android.saturn.task;

public interface TaskCallback {
    void onSuccess();

    void onFail(int errorCode, String message);
}
