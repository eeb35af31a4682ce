/*
 * Asks the input method manager to show the soft keyboard for the compose content field, using
 * SHOW_IMPLICIT so the request counts as implicit rather than forced by the user.
 */
package cn.callalin.android.saturn.topic;

import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {
    final PublishTopicActivity activity;

    ShowKeyboardRunnable(PublishTopicActivity publishTopicActivity) {
        activity = publishTopicActivity;
    }

    /**
     * "input_method" is Context.INPUT_METHOD_SERVICE.
     */
    @Override
    public void run() {
        ((InputMethodManager) activity.getSystemService("input_method")).showSoftInput(activity.contentEditText, InputMethodManager.SHOW_IMPLICIT);
    }
}
