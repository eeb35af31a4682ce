/*
 * Forwards a row click to the owning ListDataAdapter's item listener with the parent, the row
 * view, the bound position and the adapter's id for that position.
 */
package cn.callalin.android.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

class ItemClickHandler implements View.OnClickListener {
    final ListDataAdapter adapter;
    final ViewGroup parent;
    final View view;
    final int position;
    ItemClickHandler(ListDataAdapter adapter, ViewGroup parent, View view, int position) {
        this.adapter = adapter;
        this.parent = parent;
        this.view = view;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        // The listener is read from the adapter at click time, not when this handler was made.
        adapter.clickListener.onItemClick(parent, view, position, adapter.getItemId(position));
    }
}
