/*
 * Base for the presenters behind ValidationActivity: subclasses implement sending and submitting
 * codes, while the shared helpers reach the activity through a weak reference and persist the
 * check type.
 */
package cn.callalin.android.account.activity.presenter;

import android.content.Intent;
import android.view.View;

import cn.callalin.android.account.CheckStateManager;
import cn.callalin.android.account.activity.ValidationActivity;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.account.exception.WeakRefLostException;

import java.lang.ref.WeakReference;

public abstract class ValidationPresenter {
    /**
     * Weak, so a presenter that background tasks still hold does not keep a destroyed activity in
     * memory.
     */
    private WeakReference<ValidationActivity> ref;

    public ValidationPresenter(ValidationActivity context) {
        this.ref = new WeakReference<>(context);
    }

    protected ValidationActivity getActivity() {
        ValidationActivity context = ref.get();
        // Throwing instead of returning null makes every caller stop once the activity has been
        // collected or is finishing, for example when a task completes after the user has left.
        if (context == null || context.isFinishing()) {
            throw new WeakRefLostException();
        }
        return context;
    }

    public boolean checkIntent(Intent intent) {
        return true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    protected void updateCheckType() {
        ValidationActivity activity = getActivity();
        if (activity.getCheckResult().getCheckType() == CheckType.TRUE) {
            CheckStateManager.saveCheckType(CheckType.TRUE);
        }
    }

    public abstract void onSendCode(View v);

    public abstract void onSubmit(String smsId, String smsCode);
}
