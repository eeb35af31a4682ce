package cn.callalin.android.core.api.async;

/**
 * {@link ApiCallback} under the name its callers use.
 */
public abstract class OwnedApiCallback<A, T> extends ApiCallback<A, T> {
    public OwnedApiCallback(A owner) {
        super(owner);
    }
}
