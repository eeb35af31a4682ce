package cn.callalin.android.synchronization.data;

/**
 * 同步进度回调，progress 为 0..100
 */
public interface SyncCallback {
    void onProgress(int progress);

    void onFinish();
}
