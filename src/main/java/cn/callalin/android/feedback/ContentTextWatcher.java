package cn.callalin.android.feedback;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the send button's text in its colour while there is feedback to send, and greys it while
 * the content is blank.
 */
class ContentTextWatcher implements TextWatcher {
    final FeedbackActivity activity;

    ContentTextWatcher(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean hasContent = s.toString().trim().length() > 0;
        activity.sendButton.setTextColor(hasContent ? activity.sendTextColor : Color.GRAY);
    }
}
