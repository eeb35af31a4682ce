package cn.callalin.android.core.api.async;

import android.app.Activity;
import android.support.v4.app.Fragment;

import cn.callalin.android.core.utils.LogUtils;

/**
 * One API call run by {@link ApiExecutor}: {@link #request()} runs on a background thread, the other
 * methods on the UI thread in the order onApiStarted, onApiSuccess or onApiFailure, onApiFinished.
 * The owner (an activity, a fragment, a {@link DestroyAware} or any object) is what the UI methods work
 * on; when it is gone (see {@link #isDestroyed()}), they are not called.
 *
 * @param <A> the owner
 * @param <T> what the request gives
 */
public abstract class ApiCallback<A, T> implements DestroyAware {

    private final A owner;

    public ApiCallback(A owner) {
        this.owner = owner;
    }

    public A get() {
        return owner;
    }

    public A getOwner() {
        return owner;
    }

    /**
     * Runs on a background thread.
     */
    public abstract T request() throws Exception;

    public void onApiStarted() {
    }

    public void onApiSuccess(T data) {
    }

    public void onApiFailure(Exception exception) {
        LogUtils.w("ApiCallback", getClass().getName() + ": " + ApiExecutor.getMessage(exception), exception);
    }

    public void onApiFinished() {
    }

    /**
     * True when the owner can no longer take results: an activity finishing or destroyed, a fragment
     * no longer added, a DestroyAware that says so.
     */
    @Override
    public boolean isDestroyed() {
        Object o = owner;
        if (o instanceof DestroyAware) {
            return ((DestroyAware) o).isDestroyed();
        }
        if (o instanceof Activity) {
            Activity activity = (Activity) o;
            return activity.isFinishing() || activity.isDestroyed();
        }
        if (o instanceof Fragment) {
            Fragment fragment = (Fragment) o;
            return !fragment.isAdded() || fragment.getActivity() == null || fragment.getActivity().isFinishing();
        }
        if (o instanceof android.app.Fragment) {
            android.app.Fragment fragment = (android.app.Fragment) o;
            return !fragment.isAdded() || fragment.getActivity() == null || fragment.getActivity().isFinishing();
        }
        return false;
    }
}
