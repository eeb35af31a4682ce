/*
 * Keeps the comment editor's word counter current by rewriting it on every text change; the before
 * and after callbacks do nothing.
 */
package cn.callalin.android.mars.student.ui.activity;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;

class CommentTextWatcher implements TextWatcher {

    final CommentSendActivity activity;

    CommentTextWatcher(CommentSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A non-empty field shows the length and the fixed 130 in two colours through HTML, for
        // example 12 characters give 12/130. An empty field falls back to plain 0/130.
        if (activity.contentEdit.getText().length() > 0) {
            activity.wordCountView.setText(
                    Html.fromHtml("<font color=\"#45c018\">" + activity.contentEdit.getText().length() + "</font><font color=\"#999999\">/130</font>")
            );
        } else {
            activity.wordCountView.setText("0/130");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
