package cn.callalin.android.wuhan.api.exception;

/**
 * The server answered, but with success false: the code and message are the reply's.
 */
public class ApiDataFailException extends ApiException {
    public ApiDataFailException(int errorCode, String message) {
        super(errorCode, message);
    }
}
