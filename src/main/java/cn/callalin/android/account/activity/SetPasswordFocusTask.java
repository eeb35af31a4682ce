package cn.callalin.android.account.activity;

import android.view.inputmethod.InputMethodManager;

/**
 * Requests the soft keyboard for the password field on the set-password screen.
 */
class SetPasswordFocusTask implements Runnable {
    final SetPasswordActivity activity;

    SetPasswordFocusTask(SetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.inputMethodManager.showSoftInput(activity.passwordEdit, InputMethodManager.SHOW_IMPLICIT);
    }
}
