package cn.callalin.android.core.api.async;

/**
 * {@link ApiCallback} whose owner is itself a callback that the task reports to.
 */
public abstract class ApiTask<A, T> extends ApiCallback<A, T> {
    public ApiTask(A callback) {
        super(callback);
    }

    public A getCallback() {
        return get();
    }
}
