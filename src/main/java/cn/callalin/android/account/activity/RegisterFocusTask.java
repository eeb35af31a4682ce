package cn.callalin.android.account.activity;

import android.view.inputmethod.InputMethodManager;

/**
 * Requests the soft keyboard for the register screen's username field.
 */
class RegisterFocusTask implements Runnable {

    final RegisterActivity activity;

    RegisterFocusTask(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.inputMethodManager.showSoftInput(activity.usernameEdit, InputMethodManager.SHOW_IMPLICIT);
    }
}
