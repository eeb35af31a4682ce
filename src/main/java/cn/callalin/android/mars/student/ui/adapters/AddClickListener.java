/*
 * Forwards a tap on the grid's add cell to the listener registered on the shared
 * PictureGridAdapter, and does nothing when no listener is set.
 */
package cn.callalin.android.mars.student.ui.adapters;

import android.view.View;

class AddClickListener implements View.OnClickListener {

    final PictureGridAdapter adapter;

    AddClickListener(PictureGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onAddClick();
        }
    }
}
