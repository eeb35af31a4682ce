/*
 * Contract for an object that builds list rows: for each position it supplies a view, a row type
 * and whether the row is selectable, and it is handed views to recycle.
 */
package com.zenranix.jiakao.android.data;

import android.content.Context;
import android.view.View;

public interface ListItemDelegate {
    public View getView(Context context, int position, View view);

    public void recycleView(View view);

    public boolean isSelectable(int position);

    public int getItemType(int position);
}
