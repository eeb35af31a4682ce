package cn.callalin.android.synchronization.data;

/**
 * 一次同步的结果，失败时带服务器或网络的错误信息
 */
public class SyncResult {
    private final boolean success;
    private final String errorMessage;

    public SyncResult(boolean success, String errorMessage) {
        this.success = success;
        this.errorMessage = errorMessage;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
