/*
 * Moves the owner's list to the first row of one topic section when a tag is tapped, using the
 * section index fixed at construction.
 */
package cn.callalin.android.qichetoutiao.lib.news;

import android.view.View;

class TagClickListener implements View.OnClickListener {

    final TopicTagsUpdater parent;
    final int sectionIndex;

    TagClickListener(final TopicTagsUpdater parent, final int sectionIndex) {
        this.parent = parent;
        this.sectionIndex = sectionIndex;
    }

    @Override
    public void onClick(View v) {
        parent.owner.listView.setSelection(parent.owner.getSectionOffset(sectionIndex));
    }
}
