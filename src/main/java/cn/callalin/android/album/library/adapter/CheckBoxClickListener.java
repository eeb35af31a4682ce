/*
 * Lets a tap anywhere on a grid cell's check layout toggle its checkbox, which in turn fires that
 * cell's CheckChangeListener.
 */
package cn.callalin.android.album.library.adapter;

import android.view.View;

class CheckBoxClickListener implements View.OnClickListener {
    final ImageGridAdapter adapter;
    final ImageGridAdapter.ImageViewHolder holder;

    CheckBoxClickListener(ImageGridAdapter imageGridAdapter, ImageGridAdapter.ImageViewHolder holder) {
        this.adapter = imageGridAdapter;
        this.holder = holder;
    }

    public void onClick(View view) {
        holder.checkBox.toggle();
    }
}
