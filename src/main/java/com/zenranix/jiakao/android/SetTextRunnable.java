/*
 * Sets the given content on a TextView when run, so text produced elsewhere can be applied on
 * whichever thread runs this.
 */
package com.zenranix.jiakao.android;

import android.widget.TextView;

class SetTextRunnable implements Runnable {
    final ShowTextContent textContent;
    final TextView textView;
    final String content;

    SetTextRunnable(ShowTextContent textContent, TextView textView, String content) {
        this.textContent = textContent;
        this.textView = textView;
        this.content = content;
    }

    @Override
    public void run() {
        textView.setText(content);
    }
}
