/*
 * After a privilege code is accepted, refreshes the prerequisite fragment's steps and hides the
 * soft keyboard from the code field, on the UI thread because it touches views.
 */
package com.zenranix.jiakao.android.vip;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardRunnable implements Runnable {
    final VerifyCodeTask task;

    HideKeyboardRunnable(VerifyCodeTask task) {
        this.task = task;
    }

    public void run() {
        task.listener.fragment.refreshSteps();
        InputMethodManager imm = (InputMethodManager) task.listener.fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(task.listener.codeEdit.getWindowToken(), 0);
    }
}
