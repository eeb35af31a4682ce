package cn.callalin.android.core.api.exception;

import java.io.IOException;

/**
 * The request did not get an answer that can be read: no connection, a timeout, or an HTTP status other
 * than 2xx (then {@link #getStatusCode()} tells which).
 */
public class HttpException extends IOException {
    private int statusCode;

    public HttpException(String message) {
        super(message);
    }

    public HttpException(Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
    }

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }

    public HttpException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    /**
     * The HTTP status of the answer, 0 when none came.
     */
    public int getStatusCode() {
        return statusCode;
    }
}
