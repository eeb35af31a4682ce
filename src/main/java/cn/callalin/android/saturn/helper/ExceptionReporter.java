/*
 * Maps a throwable to an error code and a message and hands both, with the topic id, to
 * LoadCallback.onLoadError. getMessage searches the cause chain, using getRootCause to reach its
 * deepest link first.
 */
package cn.callalin.android.saturn.helper;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.saturn.data.LoadCallback;

public class ExceptionReporter {
    public static void reportError(int topicId, Throwable throwable, LoadCallback callback) {
        int errorCode;
        String message = getMessage(throwable);
        // Codes are 500 for InternalException, the exception's own code for ApiException, 0 for
        // HttpException and 502 for anything else. A null callback throws NullPointerException at
        // the end.
        if (throwable instanceof InternalException) {
            errorCode = 500;
        } else if (throwable instanceof ApiException) {
            errorCode = ((ApiException) throwable).getErrorCode();
        } else if (throwable instanceof HttpException) {
            errorCode = 0;
        } else {
            errorCode = 502;
        }
        callback.onLoadError(topicId, errorCode, message);
    }

    /**
     * Prefers the deepest cause's message. If that is empty, it takes the first non-empty message
     * from the outermost throwable down, and returns null when none has one.
     */
    public static String getMessage(Throwable throwable) {
        Throwable rootCause = getRootCause(throwable);
        String message = rootCause.getMessage();
        if (MiscUtils.isEmpty(message)) {
            // Example: outer "A" wraps a cause with no message, which wraps a root with no
            // message. The root is empty, so "A" is returned. If the outer message is empty too,
            // the search recurses on the cause and repeats from that level down.
            message = throwable.getMessage();
            if (MiscUtils.isEmpty(message)) {
                message = throwable.getCause() != null
                        ? getMessage(throwable.getCause())
                        : null;
            }
        }
        return message;
    }

    /**
     * Follows getCause until it is null and returns the last throwable reached. A throwable with
     * no cause returns itself.
     */
    private static Throwable getRootCause(Throwable ex) {
        Throwable cause;
        while (true) {
            cause = ex.getCause();
            if (cause == null) {
                break;
            }
            ex = cause;
        }
        return cause != null ? cause : ex;
    }
}
