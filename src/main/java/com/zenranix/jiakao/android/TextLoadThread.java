/*
 * Loads a text file into a TextView through ShowTextContent.loadTextFile on this thread, then
 * closes the progress dialog.
 */
package com.zenranix.jiakao.android;

import android.app.ProgressDialog;
import android.widget.TextView;

class TextLoadThread extends Thread {
    final ShowTextContent textContent;
    final TextView textView;
    final String text;
    final ProgressDialog progressDialog;

    TextLoadThread(ShowTextContent textContent, TextView textView, String text, ProgressDialog progressDialog) {
        this.textContent = textContent;
        this.textView = textView;
        this.text = text;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        try {
            textContent.loadTextFile(textView, text);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // In finally, so the dialog closes whether the load succeeds or throws; an exception
            // is only printed.
            progressDialog.dismiss();
        }
    }
}
