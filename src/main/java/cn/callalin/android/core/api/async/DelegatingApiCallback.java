package cn.callalin.android.core.api.async;

/**
 * {@link ApiTask} under the name its callers use.
 */
public abstract class DelegatingApiCallback<A, T> extends ApiTask<A, T> {
    public DelegatingApiCallback(A callback) {
        super(callback);
    }
}
