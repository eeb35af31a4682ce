/*
 * Handles a tap on one label. It saves the choice under the fragment's key and calls the subclass
 * hook. It then posts a RefreshItemsTask to the UI thread, so the row is rebuilt after this
 * handler returns.
 */
package cn.callalin.android.qichetoutiao.lib.usergene;

import android.view.View;

import cn.callalin.android.core.config.ActivityTracker;

class TextItemClickListener implements View.OnClickListener {

    final GeneItemFragment fragment;
    final String name;
    final int index;

    TextItemClickListener(GeneItemFragment fragment, String name, int index) {
        this.fragment = fragment;
        this.name = name;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        fragment.onItemSelected(fragment.getKey(), name, index);
        fragment.onItemClicked(name, index);
        ActivityTracker.postOnUiThread(new RefreshItemsTask(this));
    }

}
