/*
 * Removes one selected picture when its delete icon is tapped. It rebuilds the grid list from the
 * remaining selection and re-adds the add item while fewer than nine pictures remain. It then
 * refreshes the grid and reports the removed index to the listener.
 */
package cn.callalin.android.mars.student.ui.adapters;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {

    final PictureGridAdapter adapter;
    final int position;

    DeleteClickListener(PictureGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The grid position is used as a selectedItems index. This holds because dataList lists
        // the pictures first, in the same order as selectedItems.
        adapter.selectedItems.remove(position);
        adapter.dataList.clear();
        adapter.dataList.addAll(adapter.selectedItems);
        if (adapter.selectedItems.size() < 9) {
            adapter.dataList.add(adapter.addItem);
        }
        adapter.notifyDataSetChanged();
        if (adapter.listener != null) {
            adapter.listener.onPictureDeleted(position);
        }
    }

}
