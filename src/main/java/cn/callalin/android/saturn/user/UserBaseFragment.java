package cn.callalin.android.saturn.user;

import android.content.Context;
import android.os.Bundle;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.config.BaseFragment;

/**
 * Base for fragments about one user. The id lives under "__callalin_id__" in both the arguments and
 * the saved state.
 */
public abstract class UserBaseFragment extends BaseFragment {
    public String callalinId;

    /**
     * Saved state takes priority over arguments. If neither is present, the current callalinId is
     * left unchanged.
     */
    protected void restoreCallalinId(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            callalinId = savedInstanceState.getString("__callalin_id__");
        } else {
            if (getArguments() != null) {
                callalinId = getArguments().getString("__callalin_id__");
            }
        }
    }

    /**
     * Falls back from the host activity to the tracked current activity, then to the tracker's
     * context. Callers still get a context after the fragment is detached.
     */
    protected Context getSafeContext() {
        Context context = getActivity() == null ? ActivityTracker.getCurrentActivity() : getActivity();
        return context == null ? ActivityTracker.getContext() : context;
    }


    public String getCallalinId() {
        return callalinId;
    }

    public void setCallalinId(String callalinId) {
        this.callalinId = callalinId;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("__callalin_id__", callalinId);
    }
}
