package cn.callalin.android.wuhan.api.exception;

/**
 * A failed load: the error code and the message to show. ApiDataLoader uses -99 for a connection
 * failure and 300 for any other transport error; a reply with success false comes as
 * {@link ApiDataFailException}.
 */
public class ApiException extends Exception {
    private final int errorCode;

    public ApiException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
