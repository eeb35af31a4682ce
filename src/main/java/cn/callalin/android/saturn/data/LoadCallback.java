package cn.callalin.android.saturn.data;

/**
 * Told when a load fails: which page, the error code (the server's, 0 for a network failure, 500
 * for an unreadable answer) and a message for the user.
 */
public interface LoadCallback {
    void onLoadError(int page, int errorCode, String message);
}
