package cn.callalin.android.core.api.async;

/**
 * {@link ApiCallback} under the name its callers use.
 */
public abstract class ContextApiCallback<A, T> extends ApiCallback<A, T> {
    public ContextApiCallback(A owner) {
        super(owner);
    }
}
