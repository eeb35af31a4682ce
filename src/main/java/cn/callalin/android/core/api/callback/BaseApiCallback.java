package cn.callalin.android.core.api.callback;

import cn.callalin.android.core.api.async.ApiCallback;

/**
 * {@link ApiCallback} under the name its callers use.
 */
public abstract class BaseApiCallback<A, T> extends ApiCallback<A, T> {
    public BaseApiCallback(A owner) {
        super(owner);
    }
}
