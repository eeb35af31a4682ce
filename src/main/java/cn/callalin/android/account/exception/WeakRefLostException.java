package cn.callalin.android.account.exception;

/**
 * Thrown when the screen that a presenter works for is gone or finishing.
 */
public class WeakRefLostException extends RuntimeException {

    public WeakRefLostException() {
        super("the activity is gone");
    }
}
