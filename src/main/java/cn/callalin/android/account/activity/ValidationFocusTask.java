package cn.callalin.android.account.activity;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Requests the soft keyboard for the first of the given fields. The array must not be empty.
 */
class ValidationFocusTask implements Runnable {
    final ValidationActivity activity;
    final EditText[] texts;

    ValidationFocusTask(ValidationActivity activity, EditText[] texts) {
        this.activity = activity;
        this.texts = texts;
    }

    @Override
    public void run() {
        activity.inputMethodManager.showSoftInput(texts[0], InputMethodManager.SHOW_IMPLICIT);
    }
}
