/*
 * Reports a tap on a picture cell to the grid adapter's listener. It passes the cell position
 * captured when the view was built.
 */
package cn.callalin.android.mars.student.ui.adapters;

import android.view.View;

class PictureClickListener implements View.OnClickListener {

    final PictureGridAdapter adapter;
    final int position;

    PictureClickListener(PictureGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onPictureClick(position);
        }
    }

}
