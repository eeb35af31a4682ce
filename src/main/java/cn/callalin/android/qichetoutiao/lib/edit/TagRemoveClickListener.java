/*
 * Deletes the tag at the captured position from the adapter's activity data list, then refreshes
 * the adapter and notifies the activity.
 */
package cn.callalin.android.qichetoutiao.lib.edit;

import android.view.View;

class TagRemoveClickListener implements View.OnClickListener {
    final EditArticleActivity.TagAdapter adapter;
    /**
     * Fixed when the listener is created, so it must still match the row at that index.
     */
    final int position;

    TagRemoveClickListener(EditArticleActivity.TagAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.data.remove(position);
        adapter.notifyDataSetChanged();
        adapter.activity.onDataChanged();
    }
}
