/*
 * When a tag in the full list is tapped, it goes to the front of the selected tags and the last
 * selected tag is dropped, so the count of selected tags stays the same.
 */
package cn.callalin.android.qichetoutiao.lib.edit;

import android.view.View;
import android.widget.AdapterView;

// Move to selected list
class TagItemClickListener implements AdapterView.OnItemClickListener {
    final EditArticleActivity activity;

    TagItemClickListener(EditArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String tag = activity.data.get(position);
        if (!activity.selectedTags.contains(tag)) {
            // Needs at least one selected tag, or removing index size-1 throws; tapping a tag that
            // is already selected changes nothing.
            activity.selectedTags.remove(activity.selectedTags.size() - 1);
            activity.selectedTags.add(0, tag);
            activity.tagAdapter.notifyDataSetChanged();
            activity.onSelectedTagsChanged();
        }
    }
}
