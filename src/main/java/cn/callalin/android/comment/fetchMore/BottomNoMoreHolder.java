/*
 * Base for the no-more footer; a subclass returns the footer's view from getView.
 */
package cn.callalin.android.comment.fetchMore;

import android.view.View;

public abstract class BottomNoMoreHolder {
    public BottomNoMoreHolder() {
    }

    public abstract View getView();
}
