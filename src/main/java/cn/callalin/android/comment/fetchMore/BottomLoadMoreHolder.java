/*
 * Base for the load-more footer; a subclass returns the footer's view from getView.
 */
package cn.callalin.android.comment.fetchMore;

import android.view.View;

public abstract class BottomLoadMoreHolder {
    public BottomLoadMoreHolder() {
    }

    public abstract View getView();
}
