package cn.callalin.android.core.api.exception;

/**
 * The answer came but can't be used: a body that isn't the JSON envelope, or data that doesn't bind to
 * the class asked for.
 */
public class InternalException extends Exception {
    public InternalException(String message) {
        super(message);
    }

    public InternalException(Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
    }

    public InternalException(String message, Throwable cause) {
        super(message, cause);
    }
}
