/*
 * Shows the grid position of a long-pressed cell as a toast, and only when the tracker reports
 * debug mode.
 */
package cn.callalin.android.saturn.activity;

import android.view.View;

import cn.callalin.android.core.config.ActivityTracker;
import cn.callalin.android.core.ui.DialogHelper;

class AlbumItemLongClickListener implements View.OnLongClickListener {

    final AlbumAdapter albumAdapter;
    final int position;

    AlbumItemLongClickListener(AlbumAdapter adapter, int position) {
        this.albumAdapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        if (ActivityTracker.isDebug()) {
            DialogHelper.showToast("p:" + position);
        }
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
