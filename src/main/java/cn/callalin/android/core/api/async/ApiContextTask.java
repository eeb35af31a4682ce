package cn.callalin.android.core.api.async;

/**
 * {@link ApiCallback} under the name its callers use.
 */
public abstract class ApiContextTask<A, T> extends ApiCallback<A, T> {
    public ApiContextTask(A owner) {
        super(owner);
    }
}
