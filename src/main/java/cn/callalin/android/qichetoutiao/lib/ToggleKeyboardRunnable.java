/*
 * Toggles the soft keyboard through the search activity's InputMethodManager: it opens a hidden
 * keyboard and closes a shown one, with HIDE_NOT_ALWAYS as the hide flag.
 */
package cn.callalin.android.qichetoutiao.lib;

import android.view.inputmethod.InputMethodManager;

class ToggleKeyboardRunnable implements Runnable {
    final ShowKeyboardListener owner;

    ToggleKeyboardRunnable(ShowKeyboardListener listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
        ((InputMethodManager)this.owner.activity.getSystemService("input_method")).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
