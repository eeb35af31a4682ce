/*
 * Keeps ImageGridAdapter's selectedList in step with one cell's checkbox, tinting the cell when it
 * is checked and reporting count changes or a reached limit to the adapter's listener.
 */
package cn.callalin.android.album.library.adapter;

import android.graphics.Color;
import android.widget.CompoundButton;

import cn.callalin.android.album.library.R;
import cn.callalin.android.album.library.model.ImageData;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final ImageGridAdapter adapter;
    final ImageData imageData;
    final ImageGridAdapter.ImageViewHolder holder;

    CheckChangeListener(ImageGridAdapter imageGridAdapter, ImageData imageData, ImageGridAdapter.ImageViewHolder holder) {
        this.adapter = imageGridAdapter;
        this.imageData = imageData;
        this.holder = holder;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // If maxSelect was never set it is 0, so every check is refused. Unchecking here re-enters
        // this method with false, which removes nothing and reports the unchanged count before the
        // limit callback runs.
        if (isChecked && this.adapter.selectedList.size() >= this.adapter.maxSelect) {
            buttonView.setChecked(false);
            if (this.adapter.listener != null) {
                this.adapter.listener.onSelectionLimitReached();
                return;
            }
            return;
        }
        if (isChecked) {
            this.adapter.selectedList.add(this.imageData);
            this.holder.bgView.setBackgroundColor(this.adapter.mActivity.getResources().getColor(R.color.album__transparent_50_white));
        } else {
            // Removal matches by path, so the entry removed may be a different ImageData object
            // for the same file.
            this.adapter.removeSelected(this.imageData);
            this.holder.bgView.setBackgroundColor(Color.TRANSPARENT);
        }
        if (this.adapter.listener != null) {
            this.adapter.listener.onSelectionChanged(this.adapter.selectedList.size());
        }
    }
}
