package cn.callalin.android.comment.fetchMore;

import android.view.View;

/**
 * Wraps the footer view shown when a load failed; it carries the error message.
 */
public abstract class BottomErrorHolder {
    public BottomErrorHolder() {
    }

    public abstract void setErrorMessage(String message);

    public abstract View getView();
}
