/*
 * Supplies the view that a list shows when it has no data.
 */
package cn.callalin.android.comment.fetchMore;

import android.view.View;

public interface EmptyViewProvider {
    View getView();
}
