/*
 * Base for the loading footer; a subclass returns the footer's view from getView.
 */
package cn.callalin.android.comment.fetchMore;

import android.view.View;

public abstract class BottomLoadingHolder {
    public BottomLoadingHolder() {
    }

    public abstract View getView();
}
