package cn.callalin.android.core.api.async;

import android.app.Activity;

/**
 * {@link ApiCallback} owned by an activity.
 */
public abstract class ActivityApiRequest<A extends Activity, T> extends ApiCallback<A, T> {
    public ActivityApiRequest(A activity) {
        super(activity);
    }
}
