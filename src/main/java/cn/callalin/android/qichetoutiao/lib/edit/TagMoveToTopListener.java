/*
 * On tap, moves the tag at that position to the head of the activity's data list, then refreshes
 * the adapter and notifies the activity.
 */
package cn.callalin.android.qichetoutiao.lib.edit;

import android.view.View;
import android.widget.AdapterView;

// Move to top
class TagMoveToTopListener implements AdapterView.OnItemClickListener {
    final EditArticleActivity activity;

    TagMoveToTopListener(EditArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Example: [a, b, c] with position 2 becomes [c, a, b].
        String tag = activity.data.remove(position);
        activity.data.add(0, tag);
        activity.tagAdapter.notifyDataSetChanged();
        activity.onDataChanged();
    }
}
